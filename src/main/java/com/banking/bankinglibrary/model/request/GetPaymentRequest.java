/*
 * Fetches one bill-pay payment by its id with method type code 2 and hands the response to
 * GetPaymentResponseHandler.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;

import handlers.GetPaymentResponseHandler;
import handlers.ResponseHandler;

public class GetPaymentRequest extends BillPayBaseRequest {

    public GetPaymentRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        GetPaymentInfoObj infoObject = (GetPaymentInfoObj) mBaseInfoObj;

        StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
        // The builder already holds mStrBaseUrl. b1_2.c receives it with the resource id and the
        // payment id, and its result is returned as the URL.
        return b1_2.c(R.string.get_payment_url, new Object[]{infoObject.getPaymentId()}, builder);
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new GetPaymentResponseHandler();
    }

}
