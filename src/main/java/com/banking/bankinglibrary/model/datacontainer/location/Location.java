package com.banking.bankinglibrary.model.datacontainer.location;

/**
 * A branch or ATM of the institution found near the user, with its distance from the search
 * point.
 */
public class Location implements java.io.Serializable {

    public String locationName;
    public String address;
    public String phoneNumber;
    public String locationType;
    public String distance;
    public String distanceUnit;

    public String getLocationName() {
        return locationName;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }
}
