package result;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * The outcome of one notification-service step, tagged with the event it answers.
 */
public class NSResult {
    public final NSEventEnum event;

    public NSResult(NSEventEnum event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "NSResult{" + event + "}";
    }
}
