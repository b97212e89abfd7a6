package handlers;

import com.google.gson.JsonParser;

import session.SessionManager;

/**
 * Keeps the access code of a UserAccessCode request's answer ({"accessCode": ...}) in the session
 * under this class's name, for the user access list to show.
 */
public class UserAccessCodeResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().putDataContainer(UserAccessCodeResponseHandler.class.getName(),
                JsonParser.parseString(response).getAsJsonObject().get("accessCode").getAsString());
    }
}
