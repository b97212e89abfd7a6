/*
 * Uses the same parcel scheme as BillPayDataChangeObj: the priority is the only state parcelled,
 * and the constructor restores request type 1001.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bill pay start-up: the customer's bill pay user id (BillsUserIdRequest).
 */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj implements Parcelable {

    /**
     * Must read exactly one int to match writeToParcel; the copy it builds gets a new request id
     * from BaseInfoObj's counter.
     */
    public static final Creator<BillPayUserIdInfoObj> CREATOR = new Creator<BillPayUserIdInfoObj>() {
        @Override
        public BillPayUserIdInfoObj createFromParcel(Parcel in) {
            BillPayUserIdInfoObj info = new BillPayUserIdInfoObj();
            info.setPriority(in.readInt());
            return info;
        }

        @Override
        public BillPayUserIdInfoObj[] newArray(int size) {
            return new BillPayUserIdInfoObj[size];
        }
    };

    public BillPayUserIdInfoObj() {
        setRequestType(1001);
    }
}
