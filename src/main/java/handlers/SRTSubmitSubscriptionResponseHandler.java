package handlers;

/**
 * The answer to a SRTSubmitSubscription request carries only its status, which the listener shows.
 */
public class SRTSubmitSubscriptionResponseHandler extends DialogOkListener {
}
