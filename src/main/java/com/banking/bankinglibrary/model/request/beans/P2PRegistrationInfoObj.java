package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Root;

/**
 * Registers the customer with the person-to-person service (P2PRegistrationRequest).
 */
@Root(name = "registration", strict = false)
public class P2PRegistrationInfoObj extends P2PBaseInfoObj {

    public P2PRegistrationInfoObj() {
        setRequestType(1036);
    }
}
