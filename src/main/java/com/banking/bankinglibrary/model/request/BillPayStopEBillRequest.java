/*
 * Builds a method-type-3 bill-pay request with no body override. The stop_ebill_url template is
 * filled with the payee id from a BillPayStopEBillInfoObj and appended to the base URL, and every
 * reply goes to BillPayStopEBillResponseHandler.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayStopEBillResponseHandler;
import handlers.ResponseHandler;

public class BillPayStopEBillRequest extends BillPayBaseRequest {

    public BillPayStopEBillRequest() {
        setMethodType(3);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillPayStopEBillResponseHandler();
    }

    @Override
    public String getURL() {
        // The info object must be set before getURL is called, because the cast and getPayeeId
        // would fail on null.
        BillPayStopEBillInfoObj infoObj = (BillPayStopEBillInfoObj) mBaseInfoObj;
        Object[] bindDataObject = new Object[]{infoObj.getPayeeId()};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.stop_ebill_url, bindDataObject)).toString();
    }
}
