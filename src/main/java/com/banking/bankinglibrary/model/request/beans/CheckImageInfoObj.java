/*
 * A mutable holder of six strings naming the user, the account and the check, each null until set.
 * It sets no request type, so the type stays 0 unless a caller sets it, and each instance gets its
 * own request id.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Names the check whose images are fetched (CheckImageRequest).
 */
public class CheckImageInfoObj extends BaseInfoObj {

    private String mUserId;
    private String mAccountId;
    /**
     * The image identifier, date and check number are separate fields; nothing here ties them
     * together or checks their format.
     */
    private String mCheckImageIdentifier;
    private String mTransactionDate;
    private String mCheckNumber;
    /**
     * Spelled mAccoutIdType with matching accessors, so a rename must change getAccoutIdType,
     * setAccoutIdType and their callers together.
     */
    private String mAccoutIdType;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String value) {
        mUserId = value;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String value) {
        mAccountId = value;
    }

    public String getCheckImageIdentifier() {
        return mCheckImageIdentifier;
    }

    public void setCheckImageIdentifier(String value) {
        mCheckImageIdentifier = value;
    }

    public String getTransactionDate() {
        return mTransactionDate;
    }

    public void setTransactionDate(String value) {
        mTransactionDate = value;
    }

    public String getCheckNumber() {
        return mCheckNumber;
    }

    public void setCheckNumber(String value) {
        mCheckNumber = value;
    }

    public String getAccoutIdType() {
        return mAccoutIdType;
    }

    public void setAccoutIdType(String value) {
        mAccoutIdType = value;
    }
}
