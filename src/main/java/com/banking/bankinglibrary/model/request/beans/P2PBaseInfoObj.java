package com.banking.bankinglibrary.model.request.beans;

/**
 * A person-to-person request: all of them are made for the signed-in institution customer.
 */
public abstract class P2PBaseInfoObj extends BaseInfoObj {

    private String mFICustomerId;

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        mFICustomerId = fiCustomerId;
    }
}
