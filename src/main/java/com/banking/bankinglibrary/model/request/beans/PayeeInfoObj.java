/*
 * A payees request object that can be passed in an Android Parcel; only its priority travels, and
 * the constructor sets the request type again.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bill pay start-up: the user's payees (PayeeRequest).
 */
public class PayeeInfoObj extends BillPayBaseInfoObj implements Parcelable {

    public static final Creator<PayeeInfoObj> CREATOR = new Creator<PayeeInfoObj>() {
        @Override
        public PayeeInfoObj createFromParcel(Parcel in) {
            // Reads one int as the priority, so the writing side must put the priority first.
            PayeeInfoObj info = new PayeeInfoObj();
            info.setPriority(in.readInt());
            return info;
        }

        @Override
        public PayeeInfoObj[] newArray(int size) {
            return new PayeeInfoObj[size];
        }
    };

    public PayeeInfoObj() {
        setRequestType(1004);
    }
}
