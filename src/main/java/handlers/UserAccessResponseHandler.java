package handlers;

/**
 * The listener of a UserAccess request shows its status; no screen reads a stored answer.
 */
public class UserAccessResponseHandler extends DialogOkListener {
}
