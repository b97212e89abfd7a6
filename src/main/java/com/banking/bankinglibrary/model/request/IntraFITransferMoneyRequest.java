/*
 * Posts an intra-FI money transfer with method type code 1. The URL combines the configured FIID
 * with the info object's user id and target recipient id, and the body is the serialized
 * IntraFITransferMoneyInfoObj.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFITransferMoneyInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFITransferMoneyResponseHandler;
import handlers.ResponseHandler;

public class IntraFITransferMoneyRequest extends GatewayServiceRequest {

    public IntraFITransferMoneyRequest() {
        setMethodType(1);
    }

    @Override
    public String getURL() {
        IntraFITransferMoneyInfoObj infoObj = (IntraFITransferMoneyInfoObj) mBaseInfoObj;

        StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
        // The FIID comes from resources rather than the info object, unlike the recipient
        // requests. The other two ids come from the same IntraFITransferMoneyInfoObj that is
        // serialized as the body.
        return b1_2.c(R.string.intra_fi_transfer_money_url,
                new Object[]{Utils.getString(R.string.fiid), infoObj.getUserId(), infoObj.getToRecipientId()},
                builder);

    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new IntraFITransferMoneyResponseHandler();
    }

    @Override
    public String getRequestBody() throws Exception {
        final IntraFITransferMoneyInfoObj infoObj = (IntraFITransferMoneyInfoObj) mBaseInfoObj;
        return serialize(infoObj);
    }

}
