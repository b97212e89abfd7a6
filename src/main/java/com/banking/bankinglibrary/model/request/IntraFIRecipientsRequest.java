/*
 * Lists the intra-FI recipients of a customer with method type code 2. It reuses
 * IntraFIRecipientInfoObj but passes only the FIID and FI customer id to a different URL resource,
 * so any recipient id in the object is not used here.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFIRecipientsResponseHandler;
import handlers.ResponseHandler;

public class IntraFIRecipientsRequest extends GatewayServiceRequest {

    public IntraFIRecipientsRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj infoObj = (IntraFIRecipientInfoObj) mBaseInfoObj;

        String urlSuffix =
                Utils.formatUrl(R.string.intra_fi_recipients_url,
                        infoObj.getFIID(), infoObj.getFICustomerId());
        return mStrBaseUrl + urlSuffix;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new IntraFIRecipientsResponseHandler();
    }

}
