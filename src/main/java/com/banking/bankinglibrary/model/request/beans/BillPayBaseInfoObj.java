package com.banking.bankinglibrary.model.request.beans;

/**
 * A bill-pay request; the bill-pay start-up runs its requests in order of priority (1 first).
 */
public class BillPayBaseInfoObj extends BaseInfoObj {

    private int mPriority;

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
