/*
 * Fixes request type 1020; the payment id is null until setPaymentId is called.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one bill payment (GetPaymentRequest).
 */
public class GetPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPaymentId;

    public GetPaymentInfoObj() {
        setRequestType(1020);
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String value) {
        mPaymentId = value;
    }
}
