package outcome;

import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * A destination found in the local cache (null when none matched).
 */
public final class DestinationResult extends NSResult {
    public final Destination destination;

    public DestinationResult(NSEventEnum event, Destination destination) {
        super(event);
        this.destination = destination;
    }
}
