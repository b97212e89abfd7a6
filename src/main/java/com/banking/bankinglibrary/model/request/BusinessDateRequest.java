/*
 * Sends the whole BusinessDateInfoObj as the body with method type 1. The URL is the base URL plus
 * a business-date path that is read once into a static field when the class loads, and
 * BusinessDateResponseHandler reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BusinessDateInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BusinessDateResponseHandler;
import handlers.ResponseHandler;

public class BusinessDateRequest extends BillPayBaseRequest {

    private static final String sBusinessDateUrl = Utils.getString(R.string.billpay_business_date);

    public BusinessDateRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // The info object itself is serialized here, not one field of it as in the payee and
        // payment requests.
        return serialize((BusinessDateInfoObj) mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BusinessDateResponseHandler();
    }

    @Override
    public String getURL() {
        return new StringBuilder().append(mStrBaseUrl).append(sBusinessDateUrl).toString();
    }
}
