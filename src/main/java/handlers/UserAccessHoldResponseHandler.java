package handlers;

/**
 * The answer to a UserAccessHold request carries only its status, which the listener shows.
 */
public class UserAccessHoldResponseHandler extends DialogOkListener {
}
