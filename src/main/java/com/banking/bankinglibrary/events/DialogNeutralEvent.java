package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted on the event bus when the neutral button of a dialog is pressed; id tells the subscriber which
 * dialog it was. Parcelable so that it can travel in the dialog's arguments.
 */
public class DialogNeutralEvent implements Parcelable {
    public final int id;

    public DialogNeutralEvent() {
        this(0);
    }

    public DialogNeutralEvent(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<DialogNeutralEvent> CREATOR = new Creator<DialogNeutralEvent>() {
        @Override
        public DialogNeutralEvent createFromParcel(Parcel in) {
            return new DialogNeutralEvent(in.readInt());
        }

        @Override
        public DialogNeutralEvent[] newArray(int size) {
            return new DialogNeutralEvent[size];
        }
    };
}
