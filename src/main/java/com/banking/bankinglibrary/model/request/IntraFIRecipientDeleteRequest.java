/*
 * Deletes one intra-FI recipient using method type code 3. Its URL uses the same resource and the
 * same three info-object ids as IntraFIRecipientRequest, which uses code 2, so the method type
 * alone separates the two calls. Both share IntraFIRecipientResponseHandler.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFIRecipientResponseHandler;
import handlers.ResponseHandler;

public class IntraFIRecipientDeleteRequest extends GatewayServiceRequest {

    public IntraFIRecipientDeleteRequest() {
        setMethodType(3);
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj infoObj = (IntraFIRecipientInfoObj) mBaseInfoObj;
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
