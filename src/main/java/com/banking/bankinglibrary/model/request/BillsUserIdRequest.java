/*
 * Looks up a bill-pay customer id for the current user through the gateway with method type 2.
 * Unlike the requests that read an info object, getURL takes its inputs from app resources and the
 * SessionManager singleton, so a user id must be stored in the session before the URL is built.
 * The headers add a cache-control directive on top of the gateway defaults.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import session.SessionManager;

import handlers.BillsUserIdResponseHandler;
import handlers.ResponseHandler;

public class BillsUserIdRequest extends GatewayServiceRequest {

    public BillsUserIdRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        // Both the header name and its value come from string resources. The header is added to
        // the map returned by super, so the inherited headers are kept.
        headers.put(Utils.getString(R.string.cache_control), Utils.getString(R.string.no_cache));
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new BillsUserIdResponseHandler();
    }

    @Override
    public String getURL() {
        String fiId = Utils.getString(R.string.fiid);
        String customerId = SessionManager.getInstance().userId;
        // The FI id is the first format argument and the session user id is the second; for
        // example, fiid "F1" and user "U9" bind in that order.
        String url = Utils.getFormatted(R.string.customer_id_url, fiId, customerId);
        return new StringBuilder().append(mStrBaseUrl).append(url).toString();
    }
}
