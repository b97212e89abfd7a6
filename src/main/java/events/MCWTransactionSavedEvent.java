package events;

/**
 * Posted on the event bus when the staged ATM withdrawal was saved.
 */
public final class MCWTransactionSavedEvent {
}
