/*
 * Looks up location details with method type code 2. The suffix built from the FIID is followed
 * either by latitude and longitude, when both are present, or by an encoded address search term.
 * When neither is available, the bare suffix is sent.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import handlers.LocationDetailResponseHandler;
import handlers.ResponseHandler;

public class LocationDetailRequest extends GatewayServiceRequest {

    public LocationDetailRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        LocationDetailInfoObj infoObject = (LocationDetailInfoObj) mBaseInfoObj;

        String urlSuffix =
                Utils.formatUrl(R.string.location_detail_url, infoObject.getFiid());
        // Both coordinates must be non-null; with only one present, the code falls to the address
        // branch. For example, latitude 40.7 and longitude -74.0 append
        // "latitude=40.7&longitude=-74.0".
        if ((infoObject.getLatitude() != null) && (infoObject.getLongitude() != null)) {
            urlSuffix += ("latitude=" + infoObject.getLatitude() + "&longitude=" + infoObject.getLongitude());
        } else {
            String address = infoObject.getAddressLine();

            if (address != null) {
                try {
                    // Uses form encoding, so "1 Main St" becomes "1+Main+St" in the search term.
                    address = URLEncoder.encode(address, "UTF-8");
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    // proceed with the unencoded address
                }

                urlSuffix += ("search=" + address);
            }
        }

        return mStrBaseUrl + urlSuffix;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new LocationDetailResponseHandler();
    }

}
