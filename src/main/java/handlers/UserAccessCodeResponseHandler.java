package handlers;

/**
 * The listener of a UserAccessCode request shows its status; no screen reads a stored answer.
 */
public class UserAccessCodeResponseHandler extends DialogOkListener {
}
