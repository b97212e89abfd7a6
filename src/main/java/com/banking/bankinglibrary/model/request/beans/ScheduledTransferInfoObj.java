/*
 * One class serves both the list call and the delete call: the caller passes the request type, and
 * the institution, customer and subscription ids are set afterwards and stay null until then.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Lists the customer's scheduled transfers (1068, ScheduledTransfersRequest) or deletes one of
 * them by subscription id (1069, ScheduledTransferDeleteRequest).
 */
public class ScheduledTransferInfoObj extends BaseInfoObj {

    private String mFIID;
    private String mFICustomerId;
    /**
     * Names the transfer to delete; a listing has no use for it and may leave it null.
     */
    private String mSubscriptionId;

    public ScheduledTransferInfoObj(int requestType) {
        setRequestType(requestType);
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

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        mSubscriptionId = subscriptionId;
    }
}
