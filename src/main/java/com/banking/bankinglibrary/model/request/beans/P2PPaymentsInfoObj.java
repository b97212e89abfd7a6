package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the customer's person-to-person payments (P2PPaymentsRequest).
 */
public class P2PPaymentsInfoObj extends P2PBaseInfoObj {

    public P2PPaymentsInfoObj() {
        setRequestType(1043);
    }
}
