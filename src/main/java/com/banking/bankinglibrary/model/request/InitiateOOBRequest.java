/*
 * Starts an out-of-band MFA step with method type code 1. The body is the serialized
 * InitOOBwithDestInfoObj, and the OAuth, state-handle and session-id headers come from
 * MFABaseRequest.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.InitiateOOBResponseHandler;
import handlers.ResponseHandler;

public class InitiateOOBRequest extends MFABaseRequest {

    public InitiateOOBRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        final InitOOBwithDestInfoObj infoObj = (InitOOBwithDestInfoObj) mBaseInfoObj;
        return serialize(infoObj);
    }

    @Override
    public String getURL() {
        StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
        // The FIID from resources is passed through Utils.encode before b1_2.c receives it with
        // the builder that holds the base URL.
        return b1_2.c(R.string.retrieve_init_oob_v5,
                new Object[]{Utils.encode(Utils.getString(R.string.fiid))}, builder);

    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {

        return new InitiateOOBResponseHandler();
    }

}
