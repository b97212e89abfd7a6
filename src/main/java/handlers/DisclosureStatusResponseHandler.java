package handlers;

/**
 * The answer to a DisclosureStatus request carries only its status, which the listener shows.
 */
public class DisclosureStatusResponseHandler extends DialogOkListener {
}
