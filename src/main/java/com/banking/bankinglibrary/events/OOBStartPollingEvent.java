package com.banking.bankinglibrary.events;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

/**
 * Posted when an out-of-band code has been sent to a destination and its status is to be polled.
 */
public class OOBStartPollingEvent {
    private final ContactInfo contactInfo;

    public OOBStartPollingEvent(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
