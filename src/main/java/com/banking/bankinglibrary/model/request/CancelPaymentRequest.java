/*
 * Builds a method-type-3 bill-pay request with no body override. The cancel_payment_url template
 * is filled with the value of getPayment from a CancelPaymentInfoObj and appended to the base URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.CancelPaymentResponseHandler;
import handlers.ResponseHandler;

public class CancelPaymentRequest extends BillPayBaseRequest {

    public CancelPaymentRequest() {
        setMethodType(3);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new CancelPaymentResponseHandler();
    }

    @Override
    public String getURL() {
        CancelPaymentInfoObj infoObj = (CancelPaymentInfoObj) mBaseInfoObj;
        // The value from getPayment is passed directly as the single format argument.
        String url = Utils.getFormatted(R.string.cancel_payment_url, infoObj.getPayment());
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }
}
