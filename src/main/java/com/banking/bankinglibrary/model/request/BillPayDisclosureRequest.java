/*
 * Reads the disclosure with method type 2 from the same path that BillPayDisclosureAcceptRequest
 * posts to. The handler parses the JSON answer with Gson and stores it in the session under
 * Disclosure's class name.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * The bill-pay disclosure the user has to accept (request 1114), kept in the session under
 * Disclosure's name.
 */
public class BillPayDisclosureRequest extends BillPayBaseRequest {

    public BillPayDisclosureRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_disclosure_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                // The key is the class name, so each fetch overwrites the disclosure stored by the
                // one before.
                SessionManager.getInstance().putDataContainer(Disclosure.class.getName(), new Gson().fromJson(response, Disclosure.class));
            }
        };
    }
}
