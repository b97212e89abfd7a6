/*
 * Fixes request type 1079, the same number BillPayEBillInfoObj takes for one payee; the bill id is
 * set afterwards.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one eBill (BillPayViewEBillRequest, request 1079).
 */
public class BillPayViewEBillInfoObj extends BillPayBaseInfoObj {

    private String mBillId;

    public BillPayViewEBillInfoObj() {
        setRequestType(1079);
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String value) {
        mBillId = value;
    }
}
