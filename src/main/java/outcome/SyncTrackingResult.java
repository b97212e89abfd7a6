package outcome;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * Success of the local SYNC_TRACKING step.
 */
public final class SyncTrackingResult extends NSResult {
    public SyncTrackingResult() {
        super(NSEventEnum.SYNC_TRACKING);
    }
}
