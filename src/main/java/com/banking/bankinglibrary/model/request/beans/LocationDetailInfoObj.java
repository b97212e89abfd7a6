package com.banking.bankinglibrary.model.request.beans;

/**
 * Looks up the institution's locations near a point, or near an address when no point is given
 * (LocationDetailRequest).
 */
public class LocationDetailInfoObj extends BaseInfoObj {

    private final String mFiid;
    private final Double mLatitude;
    private final Double mLongitude;
    private final String mAddressLine;

    public LocationDetailInfoObj(String fiid, Double latitude, Double longitude, String addressLine) {
        mFiid = fiid;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddressLine = addressLine;
    }

    public String getFiid() {
        return mFiid;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getAddressLine() {
        return mAddressLine;
    }
}
