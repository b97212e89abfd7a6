package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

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

    /** The start-up beans that are Parcelable carry only their priority. */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPriority);
    }
}
