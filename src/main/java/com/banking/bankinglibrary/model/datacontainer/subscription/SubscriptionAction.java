package com.banking.bankinglibrary.model.datacontainer.subscription;

import com.banking.bankinglibrary.notifications.ns.Destination;

/**
 * One delivery channel of a subscription: the protocol and the destination (for PUSH, the
 * device's destination id); primary marks the account owner's own channel.
 */
public class SubscriptionAction {

    public Destination.Protocol protocol;
    public String destination;
    public boolean primary;

    public SubscriptionAction(Destination.Protocol protocol, String destination, boolean primary) {
        this.protocol = protocol;
        this.destination = destination;
        this.primary = primary;
    }
}
