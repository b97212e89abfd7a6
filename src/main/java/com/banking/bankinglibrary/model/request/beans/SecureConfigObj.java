/*
 * A parcelable bill pay request object whose constructor sets request type 1003; restoring it from
 * a Parcel reads only the priority.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bill pay start-up after a successful registration: the secure configuration is read again.
 */
public class SecureConfigObj extends BillPayBaseInfoObj implements Parcelable {

    public static final Creator<SecureConfigObj> CREATOR = new Creator<SecureConfigObj>() {
        @Override
        public SecureConfigObj createFromParcel(Parcel in) {
            // The new instance gets its request type from the constructor, so the one int read as
            // the priority is all the parcel supplies.
            SecureConfigObj info = new SecureConfigObj();
            info.setPriority(in.readInt());
            return info;
        }

        @Override
        public SecureConfigObj[] newArray(int size) {
            return new SecureConfigObj[size];
        }
    };

    public SecureConfigObj() {
        setRequestType(1003);
    }
}
