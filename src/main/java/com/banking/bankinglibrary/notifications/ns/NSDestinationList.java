package com.banking.bankinglibrary.notifications.ns;

import org.simpleframework.xml.Root;

/**
 * The destination list as the server returns it for the customer.
 */
@Root(name = "destinations", strict = false)
public class NSDestinationList extends DestinationList {
}
