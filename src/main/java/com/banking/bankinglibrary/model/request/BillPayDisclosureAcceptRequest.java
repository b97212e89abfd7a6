package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.DialogOkListener;
import handlers.ResponseHandler;

/**
 * Accepts the shown bill-pay disclosure (request 1115): its id, type and timestamp are posted as
 * XML to the disclosure path.
 */
public class BillPayDisclosureAcceptRequest extends BillPayBaseRequest {

    public BillPayDisclosureAcceptRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize(((BillPayDisclosureAcceptInfoObj) mBaseInfoObj).getData());
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_disclosure_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new DialogOkListener();
    }
}
