package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the customer's out-of-band destinations for a payment verification (OOBDestinationsRequest).
 */
public class OOBDestinationsInfoObj extends BaseInfoObj {

    private String mFICustomerId;

    public OOBDestinationsInfoObj() {
        setRequestType(1116);
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        mFICustomerId = fiCustomerId;
    }
}
