package handlers;

import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.google.gson.JsonParser;

import session.SessionManager;

/**
 * Stores the Zelle token ({"token": ...}) in the session, where ZelleFragment reads it.
 */
public class ZelleTokenResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        String token = JsonParser.parseString(response).getAsJsonObject().get("token").getAsString();
        SessionManager.getInstance().putDataContainer(ZelleTokenDataContainer.class.getName(),
                new ZelleTokenDataContainer(token));
    }
}
