package events;

/**
 * Posted on the event bus when the QR scanner has read an ATM's code: the interaction it starts
 * and the ATM it names.
 */
public final class DecodeEvent {
    public final String interactionId;
    public final String atmId;

    public DecodeEvent(String interactionId, String atmId) {
        this.interactionId = interactionId;
        this.atmId = atmId;
    }
}
