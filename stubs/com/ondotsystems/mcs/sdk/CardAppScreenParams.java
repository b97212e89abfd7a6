// Stand-in for the card-controls SDK's screen parameters, passed to the host in an Intent: the screen to show.
package com.ondotsystems.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CardAppScreenParams implements Parcelable {

    /** The screen listing the cards with their controls. */
    public static final String CARDS = "cards";

    public static final Creator<CardAppScreenParams> CREATOR = new Creator<CardAppScreenParams>() {
        @Override
        public CardAppScreenParams createFromParcel(Parcel source) {
            return new CardAppScreenParams(source.readString());
        }

        @Override
        public CardAppScreenParams[] newArray(int size) {
            return new CardAppScreenParams[size];
        }
    };

    public final String screen;

    public CardAppScreenParams(String screen) {
        this.screen = screen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screen);
    }
}
