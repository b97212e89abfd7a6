package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Starts the out-of-band verification of a high-risk payment, named by its payment and transaction ids
 * (InitOOBHighRiskRequest); the transaction id is the XML body.
 */
@Root(name = "initOOB", strict = false)
public class InitOOBHighRiskInfoObj extends P2PBaseInfoObj {

    private String mPaymentId;
    @Element(name = "trnxId", required = false)
    private String mTrnxId;

    public InitOOBHighRiskInfoObj() {
        setRequestType(1117);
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
