package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * The financial institution's person-to-person details; its phone number is offered for support calls.
 */
public class P2PFIDataContainer {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
