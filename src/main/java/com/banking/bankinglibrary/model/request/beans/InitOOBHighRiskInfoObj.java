package com.banking.bankinglibrary.model.request.beans;

/**
 * Starts the out-of-band verification of a high-risk payment, named by its payment and transaction ids
 * (InitOOBHighRiskRequest).
 */
public class InitOOBHighRiskInfoObj extends BaseInfoObj {

    private String mFICustomerId;
    private String mPaymentId;
    private String mTrnxId;

    public InitOOBHighRiskInfoObj() {
        setRequestType(1117);
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        mFICustomerId = fiCustomerId;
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
