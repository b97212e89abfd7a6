/*
 * Holds an alert condition and passes it between Android components as a Parcelable. copy is
 * null-safe. isSame uses null-tolerant equality, so two open-ended conditions with null values
 * match, but a null other never does. writeToParcel and createFromParcel must keep one order:
 * operator, then value.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When an alert fires: an operator (LT, GT, EQ, ANY) and the value it compares with; an
 * open-ended condition has no value.
 */
public class SubscriptionCondition implements Parcelable {

    public String operator;
    public String value;

    public SubscriptionCondition(String operator, String value) {
        this.operator = operator;
        this.value = value;
    }

    public static SubscriptionCondition copy(SubscriptionCondition condition) {
        return null == condition ? null : new SubscriptionCondition(condition.operator, condition.value);
    }

    public boolean isSame(SubscriptionCondition other) {
        return null != other && android.text.TextUtils.equals(operator, other.operator)
                && android.text.TextUtils.equals(value, other.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeString(value);
    }

    public static final Creator<SubscriptionCondition> CREATOR = new Creator<SubscriptionCondition>() {
        @Override
        public SubscriptionCondition createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the operator and
            // the second is the value.
            return new SubscriptionCondition(in.readString(), in.readString());
        }

        @Override
        public SubscriptionCondition[] newArray(int size) {
            return new SubscriptionCondition[size];
        }
    };
}
