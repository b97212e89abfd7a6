package events;

/**
 * Posted on the event bus when the ATM withdrawal completed.
 */
public final class CompleteEvent {
}
