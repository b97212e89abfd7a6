/*
 * Builds the header maps for gateway requests from session state, app identity, resources and an
 * HMAC-style signature. buildDefaultHeaders and buildHeaders produce similar SSO-signed sets; the
 * first logs signing failures, the second lets them propagate. buildSignedHeaders signs baseUrl
 * plus a method path, but only for authenticated sessions. buildPaymentHeaders adds payment
 * identifiers on top of that. baseUrl is shared by buildSignedHeaders and buildUrl: it is read
 * from resources on first use and kept after that.
 */
package com.banking.bankinglibrary.utils;

import android.text.TextUtils;

import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.di.mobilesdk.exceptions.DIException;
import com.intuit.security.SecureVaultException;

import app.core.AppIdentity;
import app.core.DeviceFeatures;

import vault.CryptoHelper;
import vault.ServiceLocator;

import session.SessionManager;

import signing.AuthHeaderGenerator;

import java.net.UnknownHostException;
import java.util.HashMap;

import kotlinx.coroutines.z_2;

public final class RequestHeaders {


    /**
     * Null until the first call that needs it. Once set, the base_url resource is not read again.
     */
    public static String baseUrl;

    /**
     * Builds the default headers for requests to the gateway.
     */
    public static HashMap buildDefaultHeaders() {


        HashMap headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");

        String guid = SessionManager.getInstance().guid;
        // The guid header is only sent when the session has a guid.
        if (guid != null) {
            headers.put("guid", guid);
        }

        String originatingIP = Utils.getIpAddress();

        // Left out, not sent empty, when no IP address is known.
        if (originatingIP != null) {
            headers.put(Utils.getString(R.string.intuit_originatingIp), originatingIP);
        }
        headers.put("diid", Utils.getString(R.string.fiid));
        headers.put("intuit_tid",
                Utils.generateTid());
        headers.put("Content-Type", "text/plain");
        headers.put(Utils.getString(R.string.intuit_appid), AppIdentity.getAppName());

        headers.put(Utils.getString(R.string.intuit_offeringid),
                AppIdentity.getAppNameCopy());

        headers.put(Utils.getString(R.string.accept_language),
                Utils.getLocale().getLanguage());

        CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());

        // If signing throws, the user-agent and session id headers are skipped too. The map is
        // still returned, without Authorization.
        try {
            headers.put("Authorization",
                    AuthHeaderGenerator.generate(cryptoHelper.getValue(z_2.g()), cryptoHelper.getValue(z_2.i()),
                            SessionManager.getInstance().accessToken, SessionManager.getInstance().accessTokenSecret,
                            0, Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), SessionManager.getInstance().guid)));
            headers.put("user-agent",
                    Utils.getUserAgent(AppConstants.AppType.MOBILE));

            headers.put("intuit_sessionId", SessionManager.getInstance().sessionId);
        } catch (Exception e) {
            e.getMessage();
            Utils.logError();
        }

        return headers;
    }

    public static HashMap buildPaymentHeaders(int version, String url) throws UnknownHostException, GWSecurityException, SecureVaultException {

        // The url argument is used as the method path and appended to baseUrl, so it must be a
        // relative path.
        HashMap headers = buildSignedHeaders(version, url);

        headers.put(Utils.getString(R.string.intuit_payment_fiid), Utils.getString(R.string.fiid));
        headers.put(Utils.getString(R.string.intuit_payment_urid), SessionManager.getInstance().guid);
        headers.put(Utils.getString(R.string.intuit_payment_cid), SessionManager.getInstance().customerId);
        headers.put(Utils.getString(R.string.intuit_payment_app_token), Utils.getString(R.string.bill_app_token));

        return headers;
    }

    public static HashMap buildSignedHeaders(int version, String method) throws UnknownHostException, GWSecurityException, SecureVaultException {
        if (baseUrl == null) baseUrl = Utils.getString(R.string.base_url);

        HashMap headers = new HashMap();

        // Only DIException is caught and logged, so the identity headers may be partly filled. The
        // UnknownHostException thrown below is not caught here and reaches the caller.
        try {
            headers.put(Utils.getString(R.string.intuit_tid),
                    Utils.generateTid());
            headers.put(Utils.getString(R.string.intuit_appid), AppIdentity.getAppName());
            headers.put(Utils.getString(R.string.intuit_offeringid), AppIdentity.getAppNameCopy());
            headers.put(Utils.getString(R.string.clientAppCode), DeviceFeatures.isTablet() ? "ANDRDTBL" : "ANDRD");
            headers.put(Utils.getString(R.string.user_agent),
                    Utils.getUserAgent(AppConstants.AppType.MOBILE));

            // The originating IP is only required when baseUrl is not https. In that case a
            // missing IP aborts the build.
            if (!baseUrl.startsWith("https")) {
                String originatingIP = Utils.getIpAddress();

                if (originatingIP != null) {
                    headers.put(Utils.getString(R.string.intuit_originatingIp), originatingIP);
                } else {
                    throw new UnknownHostException();
                }
            }

        } catch (DIException e) {
            Utils.logError();
        }

        String url = "";
        // A null or empty method throws instead of signing baseUrl alone. For example, method
        // "/accounts" signs baseUrl + "/accounts".
        if (!TextUtils.isEmpty(method)) {
            url = baseUrl + method;
        } else {
            throw new GWSecurityException("Missing method input parameters");
        }

        SessionManager session_manager = SessionManager.getInstance();
        CryptoHelper crypto_helper = null;

        // Unauthenticated sessions get no session id and no Authorization header.
        if (session_manager.authenticated) {
            // Business users also send company, role, segment and auth ids. This needs userInfo
            // and the FICustomerDataContainer to be present.
            if (session_manager.businessUser) {
                FICustomerDataContainer cid_container = (FICustomerDataContainer) session_manager.getDataContainer(FICustomerDataContainer.class.getName());
                headers.put("di_bb_companyid", session_manager.userInfo.getCompanyId());
                headers.put("intuit_ifs_usertype", session_manager.userInfo.getRole());
                headers.put("di_segmentid", cid_container.getSegmentId());
                headers.put("intuit_authid", session_manager.authId);
            }

            headers.put(Utils.getString(R.string.intuit_seesionId), session_manager.sessionId);
            crypto_helper = ServiceLocator.getCryptoHelper(k_2.h0());

            // A closed vault throws SecureVaultException, and no partial headers are returned.
            if (crypto_helper.isOpen()) {
                String signature = AuthHeaderGenerator.generate(crypto_helper.getValue(z_2.g()), crypto_helper.getValue(z_2.i()), session_manager.accessToken, session_manager.accessTokenSecret,
                        version, url);
                headers.put(Utils.getString(R.string.authorization), signature);
            } else throw new SecureVaultException("Secure Vault Not Open", null);
        }

        return headers;
    }

    /**
     * Builds the headers for requests to the gateway; unlike
     * buildDefaultHeaders, errors while signing are not caught.
     *
     * @throws AppPropertyException
     */
    public static HashMap buildHeaders() throws GWSecurityException, AppPropertyException {

        // Unlike buildDefaultHeaders, there are no originating IP, app id or accept-language
        // headers here.
        HashMap headers = new HashMap();
        headers.put("Connection", "Keep-Alive");

        String guid = SessionManager.getInstance().guid;
        if (guid != null) {
            headers.put("guid", guid);
        }

        headers.put("diid", Utils.getString(R.string.fiid));

        headers.put("intuit_offeringid",
                AppIdentity.getAppNameCopy());

        headers.put("intuit_tid",
                Utils.generateTid());
        headers.put("Content-Type", "text/plain");

        CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());
        // Any exception while signing reaches the caller.
        headers.put("Authorization",
                AuthHeaderGenerator.generate(cryptoHelper.getValue(z_2.g()), cryptoHelper.getValue(z_2.i()), SessionManager.getInstance().accessToken, SessionManager.getInstance().accessTokenSecret,
                        0, Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), SessionManager.getInstance().guid)));

        headers.put("user-agent",
                Utils.getUserAgent(AppConstants.AppType.MOBILE));

        headers.put("intuit_sessionId", SessionManager.getInstance().sessionId);
        return headers;
    }

    public static String buildUrl(String method) {
        // Uses the same lazily cached baseUrl as buildSignedHeaders.
        if (baseUrl == null) baseUrl = Utils.getString(R.string.base_url);
        return baseUrl + method;
    }
}
