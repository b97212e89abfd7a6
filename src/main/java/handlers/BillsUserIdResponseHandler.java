package handlers;

import org.json.JSONObject;

import session.SessionManager;

/**
 * Stores the customer's bill-pay user id in the session; the bill-pay start-up asks for it only
 * while the session has none.
 */
public class BillsUserIdResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) throws Exception {
        SessionManager.getInstance().billPayUserId = new JSONObject(response).getString("userId");
    }
}
