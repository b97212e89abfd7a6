package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the accounts a person-to-person payment can be sent from (P2PAccountsRequest).
 */
public class P2PAccountsInfoObj extends P2PBaseInfoObj {

    public P2PAccountsInfoObj() {
        setRequestType(1040);
    }
}
