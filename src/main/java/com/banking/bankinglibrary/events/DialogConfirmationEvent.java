package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted on the event bus when the confirming (positive) button of a dialog is pressed; id tells the subscriber which
 * dialog it was. Parcelable so that it can travel in the dialog's arguments.
 */
public class DialogConfirmationEvent implements Parcelable {
    public final int id;

    public DialogConfirmationEvent() {
        this(0);
    }

    public DialogConfirmationEvent(int id) {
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

    public static final Creator<DialogConfirmationEvent> CREATOR = new Creator<DialogConfirmationEvent>() {
        @Override
        public DialogConfirmationEvent createFromParcel(Parcel in) {
            return new DialogConfirmationEvent(in.readInt());
        }

        @Override
        public DialogConfirmationEvent[] newArray(int size) {
            return new DialogConfirmationEvent[size];
        }
    };
}
