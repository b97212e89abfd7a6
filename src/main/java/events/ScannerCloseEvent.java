package events;

/**
 * Posted on the event bus when the QR scanner was closed by the user.
 */
public final class ScannerCloseEvent {
}
