package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.mcw.MCWTransaction;

/**
 * Exchanges the session for an OAuth2 token for a cash withdrawal (OAuth2TokenExchangeRequest).
 */
public class OAuth2TokenExchangeInfoObj extends BaseInfoObj {

    private MCWTransaction mTransaction;

    public MCWTransaction getTransaction() {
        return mTransaction;
    }

    public void setTransaction(MCWTransaction value) {
        mTransaction = value;
    }
}
