package handlers;

/**
 * The answer to a FiCustomerDisclosure request carries only its status, which the listener shows.
 */
public class FiCustomerDisclosureResponseHandler extends DialogOkListener {
}
