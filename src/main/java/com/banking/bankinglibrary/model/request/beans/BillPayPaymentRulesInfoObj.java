package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the automatic payment rules of one payee (BillPayPaymentRulesRequest).
 */
public class BillPayPaymentRulesInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;

    public BillPayPaymentRulesInfoObj() {
        setRequestType(1091);
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String value) {
        mPayeeId = value;
    }
}
