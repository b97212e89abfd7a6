package handlers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Keeps the sub-users of a UserAccess request's answer ({"users": [...]}) in the session, where the
 * user access list reads them.
 */
public class UserAccessResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().putDataContainer(UserAccessConfiguration.class.getName(),
                new Gson().fromJson(response, UserAccessConfiguration.class));
    }
}
