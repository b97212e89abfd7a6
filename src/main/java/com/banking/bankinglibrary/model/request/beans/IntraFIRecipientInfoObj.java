package com.banking.bankinglibrary.model.request.beans;

/**
 * Names a same-bank transfer recipient of a customer: lists them (IntraFIRecipientsRequest), reads
 * or deletes one by recipient id (IntraFIRecipientRequest, IntraFIRecipientDeleteRequest).
 */
public class IntraFIRecipientInfoObj extends BaseInfoObj {

    private final String mFIID;
    private final String mFICustomerId;
    private final String mRecipientId;

    public IntraFIRecipientInfoObj(int requestType, String fiid, String fiCustomerId, String recipientId) {
        mFIID = fiid;
        mFICustomerId = fiCustomerId;
        mRecipientId = recipientId;
        setRequestType(requestType);
    }

    public String getFIID() {
        return mFIID;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public String getRecipientId() {
        return mRecipientId;
    }
}
