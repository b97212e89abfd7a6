package handlers;

/**
 * The answer to a BillPayPayeeUpdate request carries only its status, which the listener shows.
 */
public class BillPayPayeeUpdateResponseHandler extends DialogOkListener {
}
