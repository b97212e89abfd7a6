package handler;

import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Stores the tokens, the institution and customer ids, the user's guid, id and auth id, the session data and the
 * MFA challenge of a successful sign-in in the session; the login then continues in state 1025.
 */
public class AuthTokenResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        SessionManager session = SessionManager.getInstance();
        session.accessToken = json.getString("accessToken");
        session.accessTokenSecret = json.getString("accessTokenSecret");
        session.fiCustomerId = json.getString("fiCustomerId");
        session.customerId = json.optString("customerId", session.fiCustomerId);
        session.guid = json.optString("guid", null);
        session.guidAvailable = session.guid != null;
        session.authId = json.optString("authId", null);
        // The user id the sign-in was made with, as the login screen encrypted it.
        session.userId = session.userName;
        session.fiId = Utils.getString(R.string.fiid);
        session.authenticated = true;
        JSONObject sessionData = json.optJSONObject("sessionData");
        for (java.util.Iterator<String> keys = sessionData == null ? null : sessionData.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            session.sessionData.put(key, sessionData.getString(key));
        }
        JSONObject mfa = json.optJSONObject("mfa");
        if (mfa != null) {
            List<String> numbers = new ArrayList<>();
            JSONArray displayNumbers = mfa.optJSONArray("displayNumbers");
            for (int i = 0; displayNumbers != null && i < displayNumbers.length(); i++) {
                numbers.add(displayNumbers.getString(i));
            }
            session.putDataContainer(MFADataContainer.class.getName(),
                    new MFADataContainer(mfa.getString("mfaType"), mfa.getString("mfaStatus"), numbers));
        }
        session.loginState = 1025;
    }
}
