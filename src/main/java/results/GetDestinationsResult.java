/*
 * Wraps a destination list in an NSResult whose event is always GET_DESTINATIONS, so a handler can
 * check the event before reading the list.
 */
package results;

import com.banking.bankinglibrary.notifications.ns.NSDestinationList;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * The destinations the server holds for the customer.
 */
public final class GetDestinationsResult extends NSResult {
    public final NSDestinationList destinations;

    public GetDestinationsResult(NSDestinationList destinations) {
        super(NSEventEnum.GET_DESTINATIONS);
        this.destinations = destinations;
    }
}
