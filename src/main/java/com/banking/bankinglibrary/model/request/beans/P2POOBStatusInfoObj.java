/*
 * Holds the payment id and transaction id whose out-of-band check is asked about, under the fixed
 * request type 1042; neither field has an XML annotation.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks whether the out-of-band check of a payment has passed (P2POOBStatusRequest).
 */
public class P2POOBStatusInfoObj extends P2PBaseInfoObj {

    private String mPaymentId;
    private String mTrnxId;

    public P2POOBStatusInfoObj() {
        setRequestType(1042);
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public String getTrnxId() {
        return mTrnxId;
    }

    public void setTrnxId(String trnxId) {
        mTrnxId = trnxId;
    }
}
