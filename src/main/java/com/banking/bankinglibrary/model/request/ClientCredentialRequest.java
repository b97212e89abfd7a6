/*
 * Obtains client credentials from the MFA service with method type 1, authenticating through an
 * OAuth 1.0 Authorization header. getRequestHeaders reads the ClientCredentialInfoObj and collects
 * the OAuth and extension parameters, plus TOTP values, into a sorted map. It then has net.oauth's
 * OAuthMessage format the header with the consumer key. The header is built with getURL, so it
 * uses the same URL as the request. The response handler is chosen by media type, XML or plain
 * text.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.oauthauxclasses.SignatureMethodType;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import signing.AuthHeaderGenerator;

import net.oauth.OAuthMessage;

import handlers.ClientCredentialTextResponseHandler;
import handlers.ClientCredentialXmlResponseHandler;
import handlers.ResponseHandler;

public class ClientCredentialRequest extends MFABaseRequest {

    public ClientCredentialRequest() {
        setMethodType(1);
    }

    @Override
    public String getURL() {
        Object[] bindDataObject = new Object[]{Utils.encode(Utils.getString(R.string.fiid))};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.client_credential, bindDataObject)).toString();
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, UnknownHostException, SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        String authHeader;
        ClientCredentialInfoObj info = (ClientCredentialInfoObj) mBaseInfoObj;
        // With no info object, no Authorization header is added and only the inherited headers are
        // sent.
        if (info != null) {
            String username = info.getUserName();
            String password = info.getPassword();
            String tokenId = info.getTotpTokenId();
            String passcode = info.getOneTimePasscode();
            String fiid = Utils.encode(Utils.getString(R.string.fiid));
            String url = getURL();
            String consumerKey = AuthHeaderGenerator.consumerKey;
            // The TreeMap keeps the parameters sorted by name, so the list given to OAuthMessage
            // is in a fixed key order whatever order the puts below use.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("oauth_nonce", AuthHeaderGenerator.generateNonce());
            params.put("oauth_version", "1.0");
            params.put("oauth_signature_method", SignatureMethodType.PLAINTEXT.getMethodName());
            // A blank or whitespace-only username or password is left out rather than sent empty;
            // for example, "  " trims to length 0 and is skipped. Otherwise the untrimmed value is
            // sent.
            if (username != null && username.trim().length() > 0) {
                params.put("xoauth_username", username);
            }
            if (password != null && password.trim().length() > 0) {
                params.put("xoauth_password", password);
            }
            params.put("xoauth_fid", fiid);
            params.put("xoauth_app_token", AuthHeaderGenerator.appToken);
            // Seconds since the epoch, made by integer-dividing milliseconds by 1000 and
            // concatenating to a string; for example, 5432 ms becomes "5".
            params.put("oauth_timestamp",  System.currentTimeMillis() / 1000L + "");
            // Under PLAINTEXT signing, "&" is the signature formed from an empty consumer secret
            // and an empty token secret.
            params.put("oauth_signature", "&");
            // The TOTP token id and passcode go into the same map, so whatever AuthHeaderGenerator
            // adds there is included in the header.
            AuthHeaderGenerator.addTotpParameters(tokenId, passcode, params);
            List<Map.Entry<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> entry :  params.entrySet()) {
                list.add(entry);
            }
            // The empty first argument is the HTTP method. The header is built only from this URL
            // and the parameter list.
            OAuthMessage oAuthMessage = new OAuthMessage("", url, list);
            try {
                authHeader = oAuthMessage.getAuthorizationHeader(consumerKey);
            } catch (IOException e) {
                // An IOException from header formatting is rethrown as GWSecurityException, the
                // type this method already declares.
                throw new GWSecurityException(e);
            }
            headers.put(Utils.getString(R.string.authorization), authHeader);
        }
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        ResponseHandler responseHandler = null;
        // Media types are compared ignoring case. Any other type returns null, so callers must
        // handle a missing handler, and a null media type throws here. The XML handler receives
        // this request's type.
        if (a_mediaType.equalsIgnoreCase("application/xml")) {
            responseHandler = new ClientCredentialXmlResponseHandler(getRequestType());
        }
        else if (a_mediaType.equalsIgnoreCase("text/plain")) {
            responseHandler = new ClientCredentialTextResponseHandler();
        }
        return responseHandler;
    }
}
