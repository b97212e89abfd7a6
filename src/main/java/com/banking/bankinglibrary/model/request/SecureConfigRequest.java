package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.SecureConfigResponseHandler;
import session.SessionManager;

/**
 * Fetches the signed-in customer's configuration (SecureConfigObj): the navigation and the
 * sections of the features the customer may use.
 */
public class SecureConfigRequest extends GatewayServiceRequest {

    public SecureConfigRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.formatUrl(R.string.secured_config_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)), SessionManager.getInstance().fiCustomerId);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new SecureConfigResponseHandler();
    }
}
