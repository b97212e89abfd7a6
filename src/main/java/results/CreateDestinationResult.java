/*
 * An NSResult carrying only its event tag, which the constructor fixes to CREATE_DESTINATION.
 */
package results;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * Success of the CREATE_DESTINATION call.
 */
public final class CreateDestinationResult extends NSResult {
    public CreateDestinationResult() {
        super(NSEventEnum.CREATE_DESTINATION);
    }
}
