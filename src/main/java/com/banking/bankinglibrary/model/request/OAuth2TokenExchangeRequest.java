/*
 * Sends a token-exchange request for an MCW transaction. The body is a signature generated the
 * same way as GatewayServiceRequest's auth header, from the vault-held key and secret and the
 * session client credentials, with method code 1 over the SSO signature path. The headers send a
 * Basic application token from the Apigee configuration and a password grant type, plus the FIID,
 * customer id, tid, ATM id and offering id. Like InitiateMCWInteractionRequest, it skips the
 * common headers and sets its own method type, content type and timeout.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.k_2;
import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import app.core.AppIdentity;

import vault.CryptoHelper;
import vault.ServiceLocator;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import signing.AuthHeaderGenerator;

import kotlinx.coroutines.z_2;

import session.SessionManager;

import handlers.OAuth2TokenExchangeResponseHandler;
import handlers.ResponseHandler;

public class OAuth2TokenExchangeRequest extends BaseRequestCreator {

    private static final String OAUTH2_GRANT_TYPE = "password";
    private static final String CONTENT_TYPE = "text/html";

    @Override
    public String getRequestBody()
            throws Exception {

        // Only this suffix is signed, not mStrBaseUrl, whereas GatewayServiceRequest signs the
        // full result of getURL.
        String urlSuffix = Utils.formatUrl(R.string.sso_signature_url, Utils.getString(R.string
                .fiid), SessionManager.getInstance().fiCustomerId);

        CryptoHelper pCryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());

        String key = pCryptoHelper.getValue(z_2.f());
        String secret = pCryptoHelper.getValue(z_2.h());
        String clientId = SessionManager.getInstance().clientId;
        String clientSecret = SessionManager.getInstance().clientSecret;

        // The signature uses the hard-coded method code 1, matching getMethodType, and the whole
        // body is that signature.
        String signature = AuthHeaderGenerator.generate(key, secret, clientId, clientSecret, 1, urlSuffix);
        return signature;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
        final OAuth2TokenExchangeInfoObj infoObject = (OAuth2TokenExchangeInfoObj) mBaseInfoObj;
        MCWTransaction transaction = infoObject.getTransaction();

        // The configuration object is cast to ApigeeConfiguration, and its MCW application token
        // becomes the Basic credential below.
        ApigeeConfiguration apigeeConfiguration = (ApigeeConfiguration) d_2.t(ApigeeConfiguration.class);
        String authorizationToken = apigeeConfiguration.getMcwApplicationToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("di_fiid", Utils.getString(R.string.fiid));
        headers.put("di_ficustomer", SessionManager.getInstance().fiCustomerId);
        headers.put("di_tid", Utils.generateTid());
        headers.put("AtmId", transaction.getAtmId());
        headers.put("offering_id", AppIdentity.getAppNameCopy());
        headers.put("Authorization", "Basic " + authorizationToken);
        // The grant type travels as a header, since the body already holds the signature.
        headers.put("grant_type", OAUTH2_GRANT_TYPE);

        return headers;
    }

    @Override
    public String getURL() {
        // Unlike InitiateMCWInteractionRequest, the URL goes through Utils.buildUrl instead of
        // being joined to the Apigee base directly.
        return Utils.buildUrl(Utils.getString(R.string.apigee_oauth2_url));
    }

    @Override
    public String getTidHeaderName() {
        return Utils.getString(R.string.di_tid);
    }

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new OAuth2TokenExchangeResponseHandler();
    }

    @Override
    public int getNetworkTimeout() {
        return 30000;
    }

}
