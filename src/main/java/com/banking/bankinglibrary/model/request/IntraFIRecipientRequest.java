/*
 * Fetches one intra-FI recipient with method type code 2. The URL is filled from the FIID, FI
 * customer id and recipient id of an IntraFIRecipientInfoObj.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFIRecipientResponseHandler;
import handlers.ResponseHandler;

public class IntraFIRecipientRequest extends GatewayServiceRequest {

    public IntraFIRecipientRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj infoObj = (IntraFIRecipientInfoObj) mBaseInfoObj;

        // The ids are passed in the same order as in IntraFIRecipientDeleteRequest, which uses the
        // same resource, so both calls target the same recipient URL.
        String urlSuffix =
                Utils.formatUrl(R.string.intra_fi_recipient_url,
                        infoObj.getFIID(), infoObj.getFICustomerId(), infoObj.getRecipientId());
        return mStrBaseUrl + urlSuffix;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new IntraFIRecipientResponseHandler();
    }

}
