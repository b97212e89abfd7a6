package com.banking.bankinglibrary.model.request.beans;

/**
 * Answers a post-login condition of a customer (FiCustomerDisclosureRequest).
 */
public class FiCustomerDisclosureInfoObj extends BaseInfoObj {

    /** The answer sent for a declined condition; an accepted one sends its type. */
    public static final String REJECT_DISCLOSURE = "REJECT";

    private String mFIID;
    private String mFICustomerId;
    private String mDisclosure;

    public String getFIID() {
        return mFIID;
    }

    public void setFIID(String value) {
        mFIID = value;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String value) {
        mFICustomerId = value;
    }

    public String getDisclosure() {
        return mDisclosure;
    }

    public void setDisclosure(String value) {
        mDisclosure = value;
    }
}
