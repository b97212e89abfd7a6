/*
 * Writes the whole info object as XML through serialize and posts it with method type 1 to the
 * recipients path. That path is built from the institution id and the session's customer id.
 * IntraFIRecipientResponseHandler takes the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFIRecipientResponseHandler;
import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Posts a new recipient to the customer's recipients; the answer is the recipient as added.
 */
public class IntraFIAddRecipientRequest extends GatewayServiceRequest {

    public IntraFIAddRecipientRequest() {
        setMethodType(1);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.formatUrl(R.string.intra_fi_recipients_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)), SessionManager.getInstance().fiCustomerId);
    }

    @Override
    public String getRequestBody() throws Exception {
        // The info object itself is the body, so the Simple XML annotations on its class define
        // what goes on the wire.
        return serialize(mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new IntraFIRecipientResponseHandler();
    }
}
