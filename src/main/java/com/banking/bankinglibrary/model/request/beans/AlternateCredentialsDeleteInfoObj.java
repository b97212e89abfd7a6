/*
 * Names the credential to remove by institution id, customer id and credential id, all plain
 * strings set after construction; the constructor fixes request type 1060, and each new object
 * draws a fresh request id from BaseInfoObj's counter.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Removes an enrolled biometric credential (AlternateCredentialsDeleteRequest, request 1060).
 */
public class AlternateCredentialsDeleteInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    /**
     * Null until setmAlternateCredentialId is called; nothing in this class checks it.
     */
    private String mAlternateCredentialId;

    public AlternateCredentialsDeleteInfoObj() {
        setRequestType(1060);
    }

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

    public String getmAlternateCredentialId() {
        return mAlternateCredentialId;
    }

    public void setmAlternateCredentialId(String value) {
        mAlternateCredentialId = value;
    }
}
