package events;

/**
 * Posted on the event bus when the ATM withdrawal service is fetching its token.
 */
public final class AuthenticatingEvent {
}
