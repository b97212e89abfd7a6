/*
 * Parcelable so it can be passed between components, but only the priority crosses the parcel; the
 * no-argument constructor restores request type 1002.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bill pay start-up: what changed on the bill pay side since the last session (BillsDataChangeRequest).
 */
public class BillPayDataChangeObj extends BillPayBaseInfoObj implements Parcelable {

    /**
     * Reads back the single int that BillPayBaseInfoObj.writeToParcel writes. The rebuilt object
     * is new, so it draws a fresh request id instead of keeping the sender's.
     */
    public static final Creator<BillPayDataChangeObj> CREATOR = new Creator<BillPayDataChangeObj>() {
        @Override
        public BillPayDataChangeObj createFromParcel(Parcel in) {
            BillPayDataChangeObj info = new BillPayDataChangeObj();
            info.setPriority(in.readInt());
            return info;
        }

        @Override
        public BillPayDataChangeObj[] newArray(int size) {
            return new BillPayDataChangeObj[size];
        }
    };

    public BillPayDataChangeObj() {
        setRequestType(1002);
    }
}
