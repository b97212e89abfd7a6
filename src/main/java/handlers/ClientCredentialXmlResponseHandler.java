package handlers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import session.SessionManager;

/**
 * Stores the client credentials of an XML answer in the session, where the gateway requests sign
 * with them; the login then continues in state 1028.
 */
public class ClientCredentialXmlResponseHandler extends ResponseHandler {

    private final int mRequestType;

    public ClientCredentialXmlResponseHandler(int requestType) {
        mRequestType = requestType;
    }

    @Override
    public void parse(String response) throws Exception {
        ClientCredential credential = new Persister().read(ClientCredential.class, response, false);
        SessionManager session = SessionManager.getInstance();
        session.clientId = credential.clientId;
        session.clientSecret = credential.clientSecret;
        session.loginState = 1028;
    }

    @Root(strict = false)
    static class ClientCredential {
        @Element(name = "clientId", required = false)
        String clientId;

        @Element(name = "clientSecret", required = false)
        String clientSecret;
    }
}
