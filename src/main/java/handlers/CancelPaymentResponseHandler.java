package handlers;

/**
 * The answer to a CancelPayment request carries only its status, which the listener shows.
 */
public class CancelPaymentResponseHandler extends DialogOkListener {
}
