/*
 * Fixes request type 1089; the payee id is null until setPayeeId runs, and this class does not
 * check it.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Stops the eBills of one payee (BillPayStopEBillRequest).
 */
public class BillPayStopEBillInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    public BillPayStopEBillInfoObj() {
        setRequestType(1089);
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String value) {
        mPayeeId = value;
    }
}
