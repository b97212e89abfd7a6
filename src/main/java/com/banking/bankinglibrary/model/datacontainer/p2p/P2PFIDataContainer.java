package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.math.BigDecimal;

/**
 * The financial institution's person-to-person details; its phone number is offered for support calls.
 */
public class P2PFIDataContainer {

    private String phoneNumber;
    /** The most that can be sent to an e-mail address. */
    private BigDecimal emailLimit;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public BigDecimal getEmailLimit() {
        return emailLimit;
    }
}
