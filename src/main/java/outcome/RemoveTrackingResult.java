package outcome;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * Success of the local REMOVE_TRACKING step.
 */
public final class RemoveTrackingResult extends NSResult {
    public RemoveTrackingResult() {
        super(NSEventEnum.REMOVE_TRACKING);
    }
}
