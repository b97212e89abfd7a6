package events;

/**
 * Posted on the event bus when the ATM withdrawal is being started at the terminal.
 */
public final class InitiatingEvent {
}
