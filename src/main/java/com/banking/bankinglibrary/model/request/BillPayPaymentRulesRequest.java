/*
 * Fetches the payment rules for one payee using method type 2. The payee id from
 * BillPayPaymentRulesInfoObj is bound into the payments_rules_url template and is also handed to
 * the response handler, so both the URL and the handler depend on the same info object.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayPaymentRulesResponseHandler;
import handlers.ResponseHandler;

public class BillPayPaymentRulesRequest extends BillPayBaseRequest {

    public BillPayPaymentRulesRequest() {
        setMethodType(2);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        BillPayPaymentRulesInfoObj infoObj = (BillPayPaymentRulesInfoObj) mBaseInfoObj;
        return new BillPayPaymentRulesResponseHandler(infoObj.getPayeeId());
    }

    @Override
    public String getURL() {
        BillPayPaymentRulesInfoObj infoObj = (BillPayPaymentRulesInfoObj) mBaseInfoObj;
        // The id is wrapped in a one-element array, so it becomes the first and only format
        // argument; for example, payee id 42 is the single value passed to getFormatted.
        Object[] bindDataObject = new Object[]{infoObj.getPayeeId()};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.payments_rules_url, bindDataObject)).toString();
    }
}
