package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

/**
 * The base class for all MFA requests.
 */
public abstract class MFABaseRequest extends BaseRequestCreator {

    /**
     * An empty body, not null, so MFA requests always send a body.
     */
    @Override
    public String getRequestBody() throws Exception {
        return "";
    }

    /**
     * Adds the OAuth authorization, the state handle saved in session and the session id to the common headers.
     *
     * @return common headers for MFA requests
     */
    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException,
            SecureVaultException {

        // The Authorization header is the fixed value "OAuth" rather than a signature.
        Map<String, String> headers = getCommonHeaders();

        //mfa specific headers
        HashMap<String, String> stateHandles = SessionManager.getInstance().stateHandles;
        String authorization = Utils.getString(R.string.authorization);
        String auth = "OAuth";
        headers.put(authorization, auth);

        String stateHandleParam = Utils.getString(R.string.intuit_ifs_statehandle);
        // The state handle is only sent when the session has one stored under the header name.
        String stateHandleValue = (String) stateHandles.get(stateHandleParam);
        if (stateHandleValue != null) {
            headers.put(Utils.getString(R.string.intuit_ifs_statehandle), stateHandleValue);
        }

        // The session id is sent unconditionally, unlike in the gateway requests.
        headers.put(Utils.getString(R.string.intuit_seesionId), SessionManager.getInstance().sessionId);

        return headers;
    }

}
