package results;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * Success of the DELETE_DESTINATION call, naming the destination removed.
 */
public final class DeleteDestinationResult extends NSResult {
    public final String destinationId;

    public DeleteDestinationResult(String destinationId) {
        super(NSEventEnum.DELETE_DESTINATION);
        this.destinationId = destinationId;
    }
}
