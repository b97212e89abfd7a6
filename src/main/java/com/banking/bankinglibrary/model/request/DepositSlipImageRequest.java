/*
 * Fetches a deposit slip image through the gateway with method type 2, with the same shape as the
 * check-image request. Here the image identifier is a required path argument rather than an
 * optional query parameter. The headers add the BMA set on top of the gateway defaults, and
 * DepositSlipImageResponseHandler reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.DepositSlipImageResponseHandler;
import handlers.ResponseHandler;

public class DepositSlipImageRequest extends GatewayServiceRequest {

    public DepositSlipImageRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        addBMAHeaders(headers);
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new DepositSlipImageResponseHandler();
    }

    @Override
    public String getURL() {
        DepositSlipImageInfoObj infoObj = (DepositSlipImageInfoObj) mBaseInfoObj;
        // There are four format arguments in this order: the FI id from resources, the user id,
        // the account id, and the deposit image identifier.
        String url = Utils.getFormatted(R.string.get_deposit_slip_image_url, Utils.getString(R.string.fiid), infoObj.getUserId(), infoObj.getAccountId(), infoObj.getDepositImageIdentifier());
        Uri.Builder uriBuilder = Uri.parse(new StringBuilder().append(mStrBaseUrl).append(url).toString()).buildUpon();
        // Both query parameters are always appended, transDt before acctIdType, and the Uri
        // builder encodes their values.
        uriBuilder.appendQueryParameter("transDt", infoObj.getTransactionDate());
        uriBuilder.appendQueryParameter("acctIdType", infoObj.getAccountIdType());
        return uriBuilder.toString();
    }
}
