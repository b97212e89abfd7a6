package handlers;

import com.banking.bankinglibrary.model.datacontainer.MCW.MCWAuthTokenDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the OAuth2 token of a withdrawal in the session, where McwTransactionHandler reads it.
 */
public class OAuth2TokenExchangeResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().putDataContainer(MCWAuthTokenDataContainer.class.getName(),
                new Gson().fromJson(response, MCWAuthTokenDataContainer.class));
    }
}
