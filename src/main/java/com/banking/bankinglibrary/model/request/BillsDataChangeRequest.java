/*
 * Builds a method-type-2 bill-pay request that reads no info object. The URL is the base URL plus
 * the billpay_data_change string, which is looked up on every getURL call, and
 * BillsDataChangeResponseHandler takes every response.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillsDataChangeResponseHandler;
import handlers.ResponseHandler;

public class BillsDataChangeRequest extends BillPayBaseRequest {

    public BillsDataChangeRequest() {
        setMethodType(2);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillsDataChangeResponseHandler();
    }

    @Override
    public String getURL() {
        String url = Utils.getString(R.string.billpay_data_change);
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }
}
