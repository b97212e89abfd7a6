package events;

/**
 * Posted on the event bus when an ATM withdrawal dialog was cancelled.
 */
public final class DialogCancelledEvent {
}
