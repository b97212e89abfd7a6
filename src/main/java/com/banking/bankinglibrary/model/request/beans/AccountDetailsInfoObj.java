/*
 * Carries the institution id, customer id and a retail TIN flag, all set after construction; the
 * constructor fixes request type 1002, the same number BillPayDataChangeObj sets.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the accounts of a customer of an institution (AccountDetailsRequest).
 */
public class AccountDetailsInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    /**
     * Primitive, so isRetailTinSelected returns false until setRetailTinSelected(true) is called.
     */
    private boolean mRetailTinSelected;

    public AccountDetailsInfoObj() {
        setRequestType(1002);
    }

    public String getFIID() {
        return mFIID;
    }

    public void setFIID(String fiid) {
        mFIID = fiid;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        mFICustomerId = fiCustomerId;
    }

    public boolean isRetailTinSelected() {
        return mRetailTinSelected;
    }

    public void setRetailTinSelected(boolean retailTinSelected) {
        mRetailTinSelected = retailTinSelected;
    }
}
