package events;

/**
 * Posted on the event bus when the QR reader fails: why, and the interaction and ATM read so far.
 */
public final class QRReaderErrorEvent {

    /** Why the reader failed: no camera to read with, or a code that names no ATM interaction. */
    public enum ErrorType {
        CAMERA_ERROR,
        INVALID_CODE
    }

    public final ErrorType errorType;
    public final String interactionId;
    public final String atmId;

    public QRReaderErrorEvent(ErrorType errorType, String interactionId, String atmId) {
        this.errorType = errorType;
        this.interactionId = interactionId;
        this.atmId = atmId;
    }
}
