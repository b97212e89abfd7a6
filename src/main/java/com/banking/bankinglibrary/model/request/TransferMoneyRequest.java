/*
 * The customer in the URL comes from the info object's user id, not from the session. The headers
 * extend the gateway ones through addBMAHeaders, given whether the retail TIN is selected. The
 * body is the info object serialized as XML, and TransferMoneyResponseHandler takes the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.ResponseHandler;
import handlers.TransferMoneyResponseHandler;

/**
 * Posts a transfer between the customer's accounts (requests 1005, 1045, 1065): the institution
 * and customer go in the URL, the transfer is the XML body.
 */
public class TransferMoneyRequest extends GatewayServiceRequest {

    public TransferMoneyRequest() {
        setMethodType(1);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
        // Starts from the parent's headers, so the added ones go alongside them instead of
        // replacing them.
        Map<String, String> headers = super.getRequestHeaders();
        addBMAHeaders(headers, ((TransferMoneyInfoObj) mBaseInfoObj).isRetailTinSelected());
        return headers;
    }

    @Override
    public String getURL() {
        TransferMoneyInfoObj infoObj = (TransferMoneyInfoObj) mBaseInfoObj;
        return mStrBaseUrl + Utils.getFormattedString(R.string.transfer_money_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)), infoObj.getUserId());
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize(mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new TransferMoneyResponseHandler();
    }
}
