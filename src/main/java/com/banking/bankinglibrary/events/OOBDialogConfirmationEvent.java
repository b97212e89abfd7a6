package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted on the event bus when the confirming button of an out-of-band dialog is pressed; e tells which dialog it was.
 */
public class OOBDialogConfirmationEvent extends DialogConfirmationEvent {
    public final int e;

    public OOBDialogConfirmationEvent(int e) {
        super(e);
        this.e = e;
    }

    public static final Creator<OOBDialogConfirmationEvent> CREATOR = new Creator<OOBDialogConfirmationEvent>() {
        @Override
        public OOBDialogConfirmationEvent createFromParcel(Parcel in) {
            return new OOBDialogConfirmationEvent(in.readInt());
        }

        @Override
        public OOBDialogConfirmationEvent[] newArray(int size) {
            return new OOBDialogConfirmationEvent[size];
        }
    };
}
