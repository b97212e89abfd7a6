package events;

import com.banking.bankinglibrary.mcw.MCWError;

/**
 * Posted on the event bus when an ATM withdrawal fails.
 */
public final class ErrorEvent {
    public final MCWError error;

    public ErrorEvent(MCWError error) {
        this.error = error;
    }
}
