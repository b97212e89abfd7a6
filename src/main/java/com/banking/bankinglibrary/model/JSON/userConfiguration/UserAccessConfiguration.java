package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-users of a business login, as the user access list shows them.
 */
public class UserAccessConfiguration {

    public List<User> users = new ArrayList<>();

    /** One sub-user: name, status text, flags and the destinations a password reset can go to. */
    public static class User implements Parcelable {

        /** Where a password reset can be sent. */
        public static class Destinations {

            /** One phone destination and how it is reached (SMS or VOICE). */
            public static class Destination {

                /** The destination id as the server gives it. */
                public static class DestinationId {
                    public String value;
                }

                public DestinationId destinationId;
                public String contactInfo;
                public String protocol;
            }

            public List<Destination> destinationList = new ArrayList<>();
        }

        public String userId;
        public String firstName;
        public String lastName;
        public String status;
        public boolean admin;
        public boolean access;
        public boolean locked;
        public boolean pending;
        public boolean active;
        public Destinations destinations;

        public User() {
        }

        protected User(Parcel in) {
            userId = in.readString();
            firstName = in.readString();
            lastName = in.readString();
            status = in.readString();
            admin = in.readInt() != 0;
            access = in.readInt() != 0;
            locked = in.readInt() != 0;
            pending = in.readInt() != 0;
            active = in.readInt() != 0;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public boolean isAdmin() {
            return admin;
        }

        public boolean isAccess() {
            return access;
        }

        public boolean isUserLocked() {
            return locked;
        }

        public boolean isPending() {
            return pending;
        }

        public boolean isUserActive() {
            return active;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** The destinations are not parcelled; the detail screen does not use them. */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(userId);
            out.writeString(firstName);
            out.writeString(lastName);
            out.writeString(status);
            out.writeInt(admin ? 1 : 0);
            out.writeInt(access ? 1 : 0);
            out.writeInt(locked ? 1 : 0);
            out.writeInt(pending ? 1 : 0);
            out.writeInt(active ? 1 : 0);
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }
}
