package events;

/**
 * Posted on the event bus with the action of a push notification opened while signed
 * out, so that it can be acted on after sign-in.
 */
public final class QuickBalanceEvent {
    public final String action;

    public QuickBalanceEvent(String action) {
        this.action = action;
    }
}
