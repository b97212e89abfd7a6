/*
 * Sends a global log entry with method type code 1. The URL takes the configured FIID and the
 * session's FI customer id, and the body is the serialized GlobalLogInfoObj.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

import handlers.GlobalLogResponseHandler;
import handlers.ResponseHandler;

public class GlobalLogRequest extends GatewayServiceRequest {

    public GlobalLogRequest() {
        setMethodType(1);
    }

    @Override
    public String getURL() {
        StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
        // Unlike most gateway requests here, both identifiers come from resources and the session
        // rather than the info object, so fiCustomerId must already be set in SessionManager.
        return b1_2.c(R.string.global_logging_url,
                new Object[]{Utils.getString(R.string.fiid), SessionManager.getInstance().fiCustomerId}, builder);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new GlobalLogResponseHandler();
    }

    @Override
    public String getRequestBody() throws Exception {
        final GlobalLogInfoObj infoObj = (GlobalLogInfoObj) mBaseInfoObj;
        return serialize(infoObj);
    }

}
