/*
 * A mutable holder of the institution and customer ids, the disclosure type, an update date and
 * two flags. No request type is set here, so it stays at BaseInfoObj's default of 0 unless a
 * caller sets one.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Accepts or declines the e-sign disclosure of a customer (ESignDisclosureRequest).
 */
public class ESignDisclosureInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    private String mDisclosureType;
    /**
     * Kept as a plain string, with no date format checked here.
     */
    private String mUpdatedDate;
    /**
     * Primitive, so hasAccepted returns false until setAccepted(true) is called.
     */
    private boolean mAccepted;
    /**
     * Also false by default; isExistingDisclosure returns false unless setExistingDisclosure(true)
     * is called.
     */
    private boolean mExistingDisclosure;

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

    public String getDisclosureType() {
        return mDisclosureType;
    }

    public void setDisclosureType(String value) {
        mDisclosureType = value;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String value) {
        mUpdatedDate = value;
    }

    public boolean hasAccepted() {
        return mAccepted;
    }

    public void setAccepted(boolean value) {
        mAccepted = value;
    }

    public boolean isExistingDisclosure() {
        return mExistingDisclosure;
    }

    public void setExistingDisclosure(boolean value) {
        mExistingDisclosure = value;
    }
}
