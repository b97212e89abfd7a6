/*
 * Builds a bill-pay request that sends an updated payee. The constructor fixes method type 4, the
 * body serializes the payee taken from the info object, and the URL is the base URL followed by a
 * payees path read once when the class loads.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayPayeeUpdateResponseHandler;
import handlers.ResponseHandler;

public class BillPayPayeeUpdateRequest extends BillPayBaseRequest {

    private static final String PAYEE_URL = Utils.getString(R.string.payees_url);

    public BillPayPayeeUpdateRequest() {
        setMethodType(4);
    }

    @Override
    public String getRequestBody() throws Exception {
        // The info object must be a BillPayPayeeUpdateInfoObj, or this cast throws
        // ClassCastException.
        BillPayPayeeUpdateInfoObj infoObj = (BillPayPayeeUpdateInfoObj)mBaseInfoObj;
        return serialize(infoObj.getPayee());
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + PAYEE_URL;
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillPayPayeeUpdateResponseHandler();
    }
}
