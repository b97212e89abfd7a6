package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.mcw.MCWTransaction;

/**
 * Starts the ATM interaction of a cash withdrawal (InitiateMCWInteractionRequest).
 */
public class InitiateMCWInteractionInfoObj extends BaseInfoObj {

    private MCWTransaction mTransaction;

    public MCWTransaction getTransaction() {
        return mTransaction;
    }

    public void setTransaction(MCWTransaction value) {
        mTransaction = value;
    }
}
