/*
 * A push-settings row that screens copy, compare and parcel. Equality and hashCode use only the
 * account and event type, so a lookup finds the row for an account and alert whatever its id,
 * condition or push flag; reset then carries those three over onto the matching row. compareTo
 * orders by the enum's declaration order alone, for example LOW_BALANCE before MATURITY_DATE. The
 * copy constructor goes through this(...), which does not take pushOn, so the flag is set
 * afterwards.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One row of the push settings list: an alert type on an account, its condition, whether push is
 * on, and the id of the subscription behind it (null for a default not yet subscribed).
 */
public class SubscriptionLink implements Parcelable, Comparable<SubscriptionLink> {

    public String subscriptionId;
    public EventTypeEnum eventType;
    public SubscriptionCondition condition;
    public String accountIdentifier;
    public boolean primaryAcct;
    /**
     * Not a constructor argument; it starts false and changes through setPushOn, reset, the copy
     * constructor or the parcel.
     */
    public boolean pushOn;

    public SubscriptionLink(String subscriptionId, EventTypeEnum eventType, SubscriptionCondition condition,
                            String accountIdentifier, boolean primaryAcct) {
        this.subscriptionId = subscriptionId;
        this.eventType = eventType;
        this.condition = condition;
        this.accountIdentifier = accountIdentifier;
        this.primaryAcct = primaryAcct;
    }

    public SubscriptionLink(SubscriptionLink other) {
        this(other.subscriptionId, other.eventType, SubscriptionCondition.copy(other.condition),
                other.accountIdentifier, other.primaryAcct);
        this.pushOn = other.pushOn;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * After this the row reads as not subscribed, with a null id like a default row.
     */
    public void clearSubscriptionID() {
        subscriptionId = null;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public SubscriptionCondition getSubscriptionCondition() {
        return condition;
    }

    public String getAccountIdentifier() {
        return accountIdentifier;
    }

    public boolean isPrimaryAcct() {
        return primaryAcct;
    }

    public boolean isPushOn() {
        return pushOn;
    }

    public void setPushOn(boolean pushOn) {
        this.pushOn = pushOn;
    }

    public boolean isMatchingAccountAndType(SubscriptionLink other) {
        // Two null account ids count as equal.
        return TextUtils.equals(accountIdentifier, other.accountIdentifier) && eventType == other.eventType;
    }

    /** Takes over the other link's id, condition and push flag. */
    public void reset(SubscriptionLink other) {
        this.subscriptionId = other.subscriptionId;
        this.condition = SubscriptionCondition.copy(other.condition);
        this.pushOn = other.pushOn;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriptionLink && isMatchingAccountAndType((SubscriptionLink) o);
    }

    @Override
    public int hashCode() {
        // Concatenation turns null parts into "null", so a link with a null account still hashes;
        // for example "123" and LOW_BALANCE hash as "123LOW_BALANCE". Links that are equal build
        // the same string, so hashCode agrees with equals.
        return (accountIdentifier + eventType).hashCode();
    }

    @Override
    public int compareTo(SubscriptionLink other) {
        // Two links of one type on different accounts compare as 0 yet are not equal, so a sorted
        // set keeps only one of them.
        return eventType.compareTo(other.eventType);
    }

    @Override
    public String toString() {
        return "SubscriptionLink{" + subscriptionId + ", " + eventType + ", " + accountIdentifier + ", push=" + pushOn + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriptionId);
        // Written by name and read back with fromString, so a name the reading side lacks becomes
        // UNKNOWN; eventType must not be null here.
        dest.writeString(eventType.name());
        // writeParcelable accepts a null condition, and readParcelable returns it as null.
        dest.writeParcelable(condition, flags);
        dest.writeString(accountIdentifier);
        dest.writeInt(primaryAcct ? 1 : 0);
        dest.writeInt(pushOn ? 1 : 0);
    }

    public static final Creator<SubscriptionLink> CREATOR = new Creator<SubscriptionLink>() {
        @Override
        public SubscriptionLink createFromParcel(Parcel in) {
            // Reads in the order that writeToParcel writes: id, type, condition, account, primary
            // flag; pushOn comes last, outside the constructor.
            SubscriptionLink link = new SubscriptionLink(in.readString(), EventTypeEnum.fromString(in.readString()),
                    in.readParcelable(SubscriptionCondition.class.getClassLoader()), in.readString(), in.readInt() == 1);
            link.pushOn = in.readInt() == 1;
            return link;
        }

        @Override
        public SubscriptionLink[] newArray(int size) {
            return new SubscriptionLink[size];
        }
    };
}
