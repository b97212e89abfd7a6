package com.banking.bankinglibrary.events;

/**
 * Posted when an out-of-band request fails. a() is whether the verification succeeded.
 */
public class OOBRequestErrorEvent {
    private final boolean success;

    public OOBRequestErrorEvent(boolean success) {
        this.success = success;
    }

    public boolean a() {
        return success;
    }
}
