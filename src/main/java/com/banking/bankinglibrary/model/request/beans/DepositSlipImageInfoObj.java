/*
 * Five strings naming the user, the account and the deposit, each null until set. Like
 * CheckImageInfoObj it sets no request type, but it spells its type field mAccountIdType.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Names the deposit whose slip image is fetched (DepositSlipImageRequest).
 */
public class DepositSlipImageInfoObj extends BaseInfoObj {

    private String mUserId;
    private String mAccountId;
    /**
     * Together with mTransactionDate and the account fields it picks one slip; no format is
     * checked here.
     */
    private String mDepositImageIdentifier;
    private String mTransactionDate;
    private String mAccountIdType;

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

    public String getDepositImageIdentifier() {
        return mDepositImageIdentifier;
    }

    public void setDepositImageIdentifier(String value) {
        mDepositImageIdentifier = value;
    }

    public String getTransactionDate() {
        return mTransactionDate;
    }

    public void setTransactionDate(String value) {
        mTransactionDate = value;
    }

    public String getAccountIdType() {
        return mAccountIdType;
    }

    public void setAccountIdType(String value) {
        mAccountIdType = value;
    }
}
