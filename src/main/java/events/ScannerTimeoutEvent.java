package events;

/**
 * Posted on the event bus when the QR scanner found no code in time.
 */
public final class ScannerTimeoutEvent {
}
