package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted on the event bus when the rejecting (negative) button of a dialog is pressed; id tells the subscriber which
 * dialog it was. Parcelable so that it can travel in the dialog's arguments.
 */
public class DialogRejectionEvent implements Parcelable {
    public final int id;

    public DialogRejectionEvent() {
        this(0);
    }

    public DialogRejectionEvent(int id) {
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

    public static final Creator<DialogRejectionEvent> CREATOR = new Creator<DialogRejectionEvent>() {
        @Override
        public DialogRejectionEvent createFromParcel(Parcel in) {
            return new DialogRejectionEvent(in.readInt());
        }

        @Override
        public DialogRejectionEvent[] newArray(int size) {
            return new DialogRejectionEvent[size];
        }
    };
}
