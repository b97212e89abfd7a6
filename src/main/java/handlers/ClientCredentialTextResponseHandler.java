package handlers;

import android.net.Uri;

import session.SessionManager;

/**
 * Stores the client credentials of a form-encoded answer (client_id=...&client_secret=...) in the
 * session, where the gateway requests sign with them; the login then continues in state 1028.
 */
public class ClientCredentialTextResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        Uri answer = Uri.parse("?" + response);
        SessionManager session = SessionManager.getInstance();
        session.clientId = answer.getQueryParameter("client_id");
        session.clientSecret = answer.getQueryParameter("client_secret");
        session.loginState = 1028;
    }
}
