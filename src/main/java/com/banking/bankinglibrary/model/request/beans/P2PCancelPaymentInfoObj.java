package com.banking.bankinglibrary.model.request.beans;

/**
 * Cancels a pending person-to-person payment by its id (P2PCancelPaymentRequest).
 */
public class P2PCancelPaymentInfoObj extends P2PBaseInfoObj {

    private String mPaymentId;

    public P2PCancelPaymentInfoObj() {
        setRequestType(1041);
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }
}
