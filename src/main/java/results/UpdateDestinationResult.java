/*
 * An NSResult carrying only its event tag, which the constructor fixes to UPDATE_DESTINATION.
 */
package results;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * Success of the UPDATE_DESTINATION call.
 */
public final class UpdateDestinationResult extends NSResult {
    public UpdateDestinationResult() {
        super(NSEventEnum.UPDATE_DESTINATION);
    }
}
