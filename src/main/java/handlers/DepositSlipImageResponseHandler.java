package handlers;

import org.json.JSONObject;

import session.SessionManager;

/**
 * Keeps the deposit slip's image ({"image": Base64 of the image file}) in the session under this
 * class's name, for DepositSlipImageActivity.
 */
public class DepositSlipImageResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) throws Exception {
        SessionManager.getInstance().putDataContainer(DepositSlipImageResponseHandler.class.getName(), new JSONObject(response).getString("image"));
    }
}
