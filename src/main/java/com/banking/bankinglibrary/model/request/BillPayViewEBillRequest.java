/*
 * Requests a single e-bill with method type 2. The bill id from a BillPayViewEBillInfoObj is bound
 * into the view_ebill_url template after the base URL, and BillPayViewEBillResponseHandler handles
 * the reply whatever the media type.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayViewEBillResponseHandler;
import handlers.ResponseHandler;

public class BillPayViewEBillRequest extends BillPayBaseRequest {

    public BillPayViewEBillRequest() {
        setMethodType(2);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillPayViewEBillResponseHandler();
    }

    @Override
    public String getURL() {
        // This URL is keyed by bill id, not by payee id as in the stop-e-bill request.
        BillPayViewEBillInfoObj infoObj = (BillPayViewEBillInfoObj) mBaseInfoObj;
        Object[] bindDataObject = new Object[]{infoObj.getBillId()};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.view_ebill_url, bindDataObject)).toString();
    }
}
