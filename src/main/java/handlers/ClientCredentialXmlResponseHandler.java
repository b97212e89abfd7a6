package handlers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

import kotlinx.coroutines.z_2;
import session.SessionManager;
import vault.CryptoHelper;
import vault.CryptoProvider;
import vault.ServiceLocator;

/**
 * Stores the client credentials of an XML answer in the session, where the gateway requests sign
 * with them, and in the user's vault; the login then continues in state 1028.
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
        // The signed-in user's vault keeps them as the OAuth consumer key and secret.
        CryptoHelper vault = ServiceLocator.get(CryptoProvider.class);
        vault.writeValue(z_2.g(), credential.clientId);
        vault.writeValue(z_2.i(), credential.clientSecret);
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
