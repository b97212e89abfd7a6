package handler;

import android.net.Uri;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Stores the OAuth access token and secret of a form-encoded answer
 * (oauth_token=...&oauth_token_secret=...) in the session.
 */
public class AccessTokenResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        Uri answer = Uri.parse("?" + response);
        SessionManager session = SessionManager.getInstance();
        session.accessToken = answer.getQueryParameter("oauth_token");
        session.accessTokenSecret = answer.getQueryParameter("oauth_token_secret");
    }
}
