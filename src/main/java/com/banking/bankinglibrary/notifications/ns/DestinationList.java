/*
 * Holds destinations as an inline XML list, so each destination element sits directly under
 * destinations with no wrapper element.
 */
package com.banking.bankinglibrary.notifications.ns;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of destinations: the XML body of create/update calls and the coordinator's local cache.
 */
@Root(name = "destinations", strict = false)
public class DestinationList {
    @ElementList(inline = true, entry = "destination", required = false)
    public List<Destination> destinations = new ArrayList<>();

    public void addDestination(Destination destination) {
        destinations.add(destination);
    }

    /**
     * Removes every entry with that contactId, using the iterator so the list can shrink while
     * walked; the argument must not be null, and entries with a null contactId never match.
     */
    public void removeDestination(String contactId) {
        for (Iterator<Destination> it = destinations.iterator(); it.hasNext(); ) {
            if (contactId.equals(it.next().contactId)) {
                it.remove();
            }
        }
    }
}
