package handlers;

import session.SessionManager;

/**
 * The server has ended the session: the session's tokens are no longer valid.
 */
public class LogoutResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager session = SessionManager.getInstance();
        session.accessToken = null;
        session.accessTokenSecret = null;
        session.authenticated = false;
    }
}
