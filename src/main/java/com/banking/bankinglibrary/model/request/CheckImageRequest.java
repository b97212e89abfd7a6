/*
 * Fetches a check image through the gateway with method type 2. getURL fills a path template with
 * the FI id, user id and account id, then parses the result with Android's Uri builder so that
 * query parameters can be appended with encoding done by the builder. The headers add the BMA set
 * on top of the gateway defaults.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.CheckImageInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.CheckImageResponseHandler;
import handlers.ResponseHandler;

public class CheckImageRequest extends GatewayServiceRequest {

    public CheckImageRequest() {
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
        return new CheckImageResponseHandler();
    }

    @Override
    public String getURL() {
        CheckImageInfoObj infoObj = (CheckImageInfoObj) mBaseInfoObj;
        // The format arguments go in this order: the FI id from resources, then the user id, then
        // the account id.
        String url = Utils.getFormatted(R.string.get_check_image_url, Utils.getString(R.string.fiid), infoObj.getUserId(), infoObj.getAccountId());
        final Uri.Builder uriBuilder = Uri.parse(new StringBuilder().append(mStrBaseUrl).append(url).toString()).buildUpon();
        // checkImgIdentifier is optional and is left out entirely when null. transDt, chkNum and
        // acctIdType are always appended after it, in that order.
        if (infoObj.getCheckImageIdentifier() != null) {
            uriBuilder.appendQueryParameter("checkImgIdentifier", infoObj.getCheckImageIdentifier());
        }
        uriBuilder.appendQueryParameter("transDt", infoObj.getTransactionDate());
        uriBuilder.appendQueryParameter("chkNum", infoObj.getCheckNumber());
        uriBuilder.appendQueryParameter("acctIdType", infoObj.getAccoutIdType());
        return uriBuilder.toString();
    }
}
