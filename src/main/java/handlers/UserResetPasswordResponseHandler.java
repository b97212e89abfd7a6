package handlers;

/**
 * The answer to a UserResetPassword request carries only its status, which the listener shows.
 */
public class UserResetPasswordResponseHandler extends DialogOkListener {
}
