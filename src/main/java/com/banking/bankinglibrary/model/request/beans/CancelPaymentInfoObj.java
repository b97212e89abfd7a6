package com.banking.bankinglibrary.model.request.beans;

/**
 * Cancels a scheduled bill payment by its payment id (CancelPaymentRequest).
 */
public class CancelPaymentInfoObj extends BillPayBaseInfoObj {

    private String mPayment;

    public CancelPaymentInfoObj() {
        setRequestType(1022);
    }

    public String getPayment() {
        return mPayment;
    }

    public void setPayment(String value) {
        mPayment = value;
    }
}
