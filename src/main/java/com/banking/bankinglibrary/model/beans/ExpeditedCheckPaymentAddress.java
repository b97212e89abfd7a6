/*
 * Holds a mailing address and phone number, turns them into display lines, and carries them
 * between screens as an Android Parcelable. The Parcel constructor and writeToParcel must handle
 * the six strings in the same order (line1, line2, city, state, postalCode, phone), so a new field
 * goes at the same position in both.
 */
package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The mailing address (and phone) that an overnight check of an expedited payment goes to; the
 * address screen hands it back in its result.
 */
public class ExpeditedCheckPaymentAddress implements Parcelable {

    public String line1;
    public String line2;
    public String city;
    public String state;
    public String postalCode;
    public String phone;

    public ExpeditedCheckPaymentAddress() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a mismatch would shift every later
     * value into the wrong field.
     */
    protected ExpeditedCheckPaymentAddress(Parcel in) {
        line1 = in.readString();
        line2 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        phone = in.readString();
    }

    /** The address on lines: street lines, then "city, state postal code". */
    public String getFormattedAddress() {
        List<String> lines = new ArrayList<>();
        if (line1 != null && !line1.isEmpty()) {
            lines.add(line1);
        }
        if (line2 != null && !line2.isEmpty()) {
            lines.add(line2);
        }
        // The city line is added with no check, so the result always has at least one line: "12
        // Main St", an empty line2, "Austin", "TX" and "78701" give "12 Main St\nAustin, TX
        // 78701".
        lines.add(city + ", " + state + " " + postalCode);
        return String.join("\n", lines);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(line1);
        dest.writeString(line2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the address from a Parcel, and uses
     * newArray for typed arrays.
     */
    public static final Creator<ExpeditedCheckPaymentAddress> CREATOR = new Creator<ExpeditedCheckPaymentAddress>() {
        @Override
        public ExpeditedCheckPaymentAddress createFromParcel(Parcel in) {
            return new ExpeditedCheckPaymentAddress(in);
        }

        @Override
        public ExpeditedCheckPaymentAddress[] newArray(int size) {
            return new ExpeditedCheckPaymentAddress[size];
        }
    };
}
