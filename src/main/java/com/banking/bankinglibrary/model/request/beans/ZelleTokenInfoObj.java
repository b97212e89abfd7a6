package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the customer's Zelle token (request type 1113); the action id ties the request to the
 * risk score fetched just before it.
 */
public class ZelleTokenInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    private String mActionId;

    public ZelleTokenInfoObj() {
        setRequestType(1113);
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

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String actionId) {
        mActionId = actionId;
    }
}
