package com.banking.bankinglibrary.events;

/**
 * Posted when the customer has no out-of-band destination to verify with. a() is whether the verification succeeded.
 */
public class OOBNoDestinationsEvent {
    private final boolean success;

    public OOBNoDestinationsEvent(boolean success) {
        this.success = success;
    }

    public boolean a() {
        return success;
    }
}
