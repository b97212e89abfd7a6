/*
 * Holds the subscription to send and a flag that chooses between creating and updating it. The
 * flag starts false, so an object not told otherwise describes an update.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Creates (POST) or updates (PUT) a scheduled recurring transfer (SRTSubmitSubscriptionRequest).
 */
public class SRTSubmitSubscriptionInfoObj extends BaseInfoObj {

    private Object mSubscription;
    private boolean mCreatingNewSubscription;

    public Object getSubscription() {
        return mSubscription;
    }

    public void setSubscription(Object value) {
        mSubscription = value;
    }

    public boolean isCreatingNewSubscription() {
        return mCreatingNewSubscription;
    }

    public void setCreatingNewSubscription(boolean value) {
        mCreatingNewSubscription = value;
    }
}
