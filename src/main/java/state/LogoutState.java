package state;

/**
 * Whether a logout is running, during which back does not ask to log out again.
 */
public final class LogoutState {

    public static volatile boolean isLoggingOut;
}
