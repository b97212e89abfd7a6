/*
 * Holds what a messages request needs: the kind of messages call, fixed by the constructor, and
 * the institution, customer and message ids, which are set afterwards. Every instance carries
 * request type 1096, whatever the kind.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;

/**
 * Asks for the promotion messages of a customer, or opts the customer out of one (MessagesRequest).
 */
public class MessagesInfoObj extends BaseInfoObj {

    /**
     * Final and set once, unlike the id fields below, which stay null until their setters run.
     */
    private final MessageRequestTypeEnum requestTypeEnum;
    private String mFIID;
    private String mFICustomerId;
    private String mMessageId;
    private MessageLocation mMessageLocation;

    /**
     * The kind cannot change after construction, so a different call needs a new object.
     */
    public MessagesInfoObj(MessageRequestTypeEnum requestTypeEnum) {
        this.requestTypeEnum = requestTypeEnum;
        setRequestType(1096);
    }

    public MessageRequestTypeEnum getRequestTypeEnum() {
        return requestTypeEnum;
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

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setMessageLocation(MessageLocation messageLocation) {
        mMessageLocation = messageLocation;
    }
}
