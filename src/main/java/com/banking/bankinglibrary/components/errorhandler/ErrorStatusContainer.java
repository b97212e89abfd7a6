package com.banking.bankinglibrary.components.errorhandler;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an error dialog shows: title (resource or text), message, the server's error code and the
 * ids of its primary and secondary actions (-1 for none). Kept across restarts of the screen.
 */
public class ErrorStatusContainer implements Parcelable {

    public int titleResId;
    public String title;
    public String message;
    public String errorCode;
    public int primaryActionId = -1;
    public int secondaryActionId = -1;
    public boolean isTimeStampError;

    public ErrorStatusContainer() {
    }

    protected ErrorStatusContainer(Parcel in) {
        titleResId = in.readInt();
        title = in.readString();
        message = in.readString();
        errorCode = in.readString();
        primaryActionId = in.readInt();
        secondaryActionId = in.readInt();
        isTimeStampError = in.readInt() != 0;
    }

    public String getMessage() {
        return message;
    }

    /** The message as the dialog shows it. */
    public String displayMessage() {
        return message == null ? "" : message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(titleResId);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(errorCode);
        dest.writeInt(primaryActionId);
        dest.writeInt(secondaryActionId);
        dest.writeInt(isTimeStampError ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorStatusContainer> CREATOR = new Creator<ErrorStatusContainer>() {
        @Override
        public ErrorStatusContainer createFromParcel(Parcel in) {
            return new ErrorStatusContainer(in);
        }

        @Override
        public ErrorStatusContainer[] newArray(int size) {
            return new ErrorStatusContainer[size];
        }
    };
}
