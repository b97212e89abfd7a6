/*
 * Reads the options for the payee named by the BillPayExpeditedOptionsInfoObj, with the payee id
 * as a path segment under the payees path. The JSON answer replaces the session's
 * ExpeditedPaymentOptionsDataContainer. Only one payee's options are held at a time, so a reader
 * has to match them to the payee it asked about.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayExpeditedOptionsInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * The faster ways a payment to one payee can be delivered (request 1090), kept in the session for
 * the date row's options sheet.
 */
public class BillPayExpeditedOptionsRequest extends BillPayBaseRequest {

    public BillPayExpeditedOptionsRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // The id is concatenated as it is, so payee id 42 gives the base URL, then the payees
        // path, then "/42/expeditedoptions".
        return mStrBaseUrl + Utils.getString(R.string.payees_url) + "/"
                + ((BillPayExpeditedOptionsInfoObj) mBaseInfoObj).getPayeeId() + "/expeditedoptions";
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                SessionManager.getInstance().putDataContainer(ExpeditedPaymentOptionsDataContainer.class.getName(),
                        new Gson().fromJson(response, ExpeditedPaymentOptionsDataContainer.class));
            }
        };
    }
}
