package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;

/**
 * One phone number of a payment contact.
 */
public class P2PPhoneToken implements Serializable {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
