/*
 * Holds the institution id, the product user GUID and the Disclosure object whose status is sent.
 * Every field is null until set, and no request type is set here.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;

/**
 * Updates the status of a bill-pay disclosure of a product user (DisclosureStatusRequest).
 */
public class DisclosureStatusInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mProductUserGUID;
    /**
     * Stored by reference as given, so later changes to that Disclosure object are seen through
     * getDisclosure.
     */
    private Disclosure mDisclosure;

    public String getFIID() {
        return mFIID;
    }

    public void setFIID(String value) {
        mFIID = value;
    }

    public String getProductUserGUID() {
        return mProductUserGUID;
    }

    public void setProductUserGUID(String value) {
        mProductUserGUID = value;
    }

    public Disclosure getDisclosure() {
        return mDisclosure;
    }

    public void setDisclosure(Disclosure value) {
        mDisclosure = value;
    }
}
