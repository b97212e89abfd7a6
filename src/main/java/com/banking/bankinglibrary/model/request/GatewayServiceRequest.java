/*
 * Supplies the header logic shared by gateway requests. getRequestHeaders starts from the common
 * headers and signs the request with the vault-held key and secret, the session client
 * credentials, the method type and the URL. It adds the session id only when secure vault is
 * enabled. addBMAHeaders adds session-derived BMA headers when a caller asks for them. Subclasses
 * supply the URL and the method type, and both feed the signature.
 */
package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import vault.CryptoHelper;
import vault.ServiceLocator;

import java.net.UnknownHostException;
import java.util.Map;

import signing.AuthHeaderGenerator;

import kotlinx.coroutines.z_2;

import session.SessionManager;

/**
 * GatewayServiceRequest shared by gateway services
 */
public abstract class GatewayServiceRequest extends BaseRequestCreator {

    public void addBMAHeaders(final Map<String, String> headers) {
        GatewayServiceRequest.this.addBMAHeaders(headers, false);
    }

    public void addRetailBMAHeaders(final Map<String, String> headers) {
        GatewayServiceRequest.this.addBMAHeaders(headers, true);
    }

    /**
     * Adds nothing unless bmaEnabled is set. A retail call leaves out only the user-role header,
     * so retail and non-retail callers differ by that one header.
     */
    public void addBMAHeaders(final Map<String, String> headers, boolean isRetail) {
        final SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.bmaEnabled) {
            headers.put(
                    "intuit_authid",
                    SessionManager.getInstance().authId);
            headers.put(
                    "di_bb_companyid",
                    SessionManager.getInstance().userInfo.getCompanyId());
            headers.put(
                    "di_segmentid",
                    SessionManager.getInstance().customerData.getSegmentId());
            if (!isRetail) { //users role
                headers.put(
                        "intuit_ifs_usertype",
                        SessionManager.getInstance().userInfo.getRole());
            }

        }
    }

    /**
     * Defaults to no body. Subclasses that send data, such as GlobalLogRequest, override it.
     */
    @Override
    public String getRequestBody()
            throws Exception {
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders()
            throws UnknownHostException, GWSecurityException, SecureVaultException {

        Map<String, String> headers = getCommonHeaders();

        CryptoHelper pCryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());
        // When the helper is not open, only secure-vault sessions fail here. Otherwise execution
        // continues and reads the key and secret from the helper anyway.
        if (!pCryptoHelper.isOpen()) {
            if (SessionManager.getInstance().secureVaultEnabled) {
                throw new SecureVaultException("Secure Vault Not Open", null);
            }
        }

        String key = pCryptoHelper.getValue(z_2.f());
        String secret = pCryptoHelper.getValue(z_2.h());
        String clientId = SessionManager.getInstance().clientId;
        String clientSecret = SessionManager.getInstance().clientSecret;

        // In the subclasses shown, getURL returns the full URL, so the signed value includes
        // mStrBaseUrl. Most of them also cast mBaseInfoObj there, so it must be set before headers
        // are requested.
        String urlSuffix = getURL();
        String authHeader = AuthHeaderGenerator.generate(key, secret, clientId, clientSecret, getMethodType(), urlSuffix);
        headers.put(Utils.getString(R.string.authorization), authHeader);

        if (SessionManager.getInstance().secureVaultEnabled) {
            headers.put(Utils.getString(R.string.intuit_seesionId), SessionManager.getInstance().sessionId);
        }

        return headers;
    }

}
