/*
 * The caller picks both the request type and the priority, so one holder can carry any request
 * type passed in; at start-up priority 1 runs before 2.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * One payee's details, by payee id.
 */
public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {

    private final String mPayeeId;

    public BillPayPayeeInfoObj(int requestType, int priority, String payeeId) {
        setRequestType(requestType);
        setPriority(priority);
        mPayeeId = payeeId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }
}
