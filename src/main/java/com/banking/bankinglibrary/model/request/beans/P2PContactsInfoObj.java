package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the customer's payment contacts (P2PContactsRequest).
 */
public class P2PContactsInfoObj extends P2PBaseInfoObj {

    public P2PContactsInfoObj() {
        setRequestType(1039);
    }
}
