/*
 * Builds the gateway request that fetches one FI customer record. The URL is filled from the FIID
 * and FI customer id in the request's info object, and the response goes to
 * FiCustomerResponseHandler.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.FiCustomerResponseHandler;
import handlers.ResponseHandler;

public class FiCustomerRequest extends GatewayServiceRequest {

    public FiCustomerRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // mBaseInfoObj must be a FiCustomerInfoObj and must be set before getURL runs, or this
        // cast throws.
        FiCustomerInfoObj infoObj = (FiCustomerInfoObj) mBaseInfoObj;
        String urlSuffix =
                Utils.formatUrl(R.string.get_ficustomer_url, infoObj.getFIID(), infoObj.getFICustomerId());

        return mStrBaseUrl + urlSuffix;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new FiCustomerResponseHandler();
    }

}
