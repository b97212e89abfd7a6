package events;

/** A bill pay startup request succeeded; type 1000 means the whole startup finished. */
public class BillPayRequestSuccessEvent {
    public final int requestType;

    public BillPayRequestSuccessEvent(int requestType) {
        this.requestType = requestType;
    }
}
