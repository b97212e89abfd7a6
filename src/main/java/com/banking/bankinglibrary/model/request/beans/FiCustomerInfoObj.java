/*
 * Both ids are final and set in the constructor along with request type 1004, so an instance
 * always names the same customer.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for one customer record of an institution (FiCustomerRequest).
 */
public class FiCustomerInfoObj extends BaseInfoObj {

    private final String mFIID;
    private final String mFICustomerId;

    public FiCustomerInfoObj(String fiid, String fiCustomerId) {
        mFIID = fiid;
        mFICustomerId = fiCustomerId;
        setRequestType(1004);
    }

    public String getFIID() {
        return mFIID;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }
}
