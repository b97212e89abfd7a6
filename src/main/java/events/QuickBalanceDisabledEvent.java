package events;

/**
 * Posted on the event bus when quick balance turns out to be switched off for the user.
 */
public final class QuickBalanceDisabledEvent {
}
