package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.EditPaymentResponseHandler;
import handlers.ResponseHandler;

public class EditPaymentRequest extends BillPayBaseRequest {

    private static final String PAYMENT_URL = Utils.getString(R.string.scheduled_bill_payment_url);

    public EditPaymentRequest() {
        setMethodType(4);
    }

    @Override
    public String getRequestBody() throws Exception {
        PaymentInfoObj infoObj = (PaymentInfoObj) mBaseInfoObj;
        return serialize(infoObj.getPayment());
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + PAYMENT_URL;
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new EditPaymentResponseHandler();
    }
}
