/*
 * Sends the logout call with method type code 3 to the URL built from the retrieve_access_token
 * resource and the encoded FIID. Only the method type and the handler mark it as a logout.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.LogoutResponseHandler;
import handlers.ResponseHandler;

public class LogoutRequest extends GatewayServiceRequest {

    public LogoutRequest() {
        setMethodType(3);
    }

    @Override
    public String getURL() {
        StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
        return b1_2.c(R.string.retrieve_access_token,
                new Object[]{Utils.encode(Utils.getString(R.string.fiid))}, builder);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new LogoutResponseHandler();
    }

}
