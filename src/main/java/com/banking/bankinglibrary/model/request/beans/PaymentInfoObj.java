package com.banking.bankinglibrary.model.request.beans;

/**
 * Sends a changed bill payment as the XML body (EditPaymentRequest).
 */
public class PaymentInfoObj extends BillPayBaseInfoObj {

    private Object mPayment;

    public PaymentInfoObj() {
        setRequestType(1021);
    }

    public Object getPayment() {
        return mPayment;
    }

    public void setPayment(Object value) {
        mPayment = value;
    }
}
