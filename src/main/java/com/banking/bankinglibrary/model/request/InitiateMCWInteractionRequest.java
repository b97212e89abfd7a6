/*
 * Starts an MCW interaction for the transaction held in its info object. The XML body is
 * serialized from a container built around that transaction. The headers carry the FIID, the
 * session's FI customer id, a fresh tid, the ATM id and a bearer token, both of the last two taken
 * from the same transaction. It extends BaseRequestCreator directly, so none of the gateway
 * signing applies, and it overrides the method type, content type and timeout itself.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.datacontainer.MCW.MCWInitiateInteractionDataContainer;
import com.banking.bankinglibrary.model.request.beans.InitiateMCWInteractionInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

import handlers.InitiateMCWInteractionResponseHandler;
import handlers.ResponseHandler;

public class InitiateMCWInteractionRequest extends BaseRequestCreator {

    /**
     * Declared as the content type because the body is the XML returned by
     * serializeInitiateInteraction.
     */
    private static final String CONTENT_TYPE = "text/xml";

    @Override
    public String getRequestBody() throws Exception {
        final InitiateMCWInteractionInfoObj infoObject = (InitiateMCWInteractionInfoObj) mBaseInfoObj;
        MCWTransaction transaction = infoObject.getTransaction();

        MCWInitiateInteractionDataContainer mcwInitiateInteractionDataContainer = new MCWInitiateInteractionDataContainer(transaction);
        String xml = MCWInitiateInteractionDataContainer.serializeInitiateInteraction(mcwInitiateInteractionDataContainer);

        return xml;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException, SecureVaultException {
        final InitiateMCWInteractionInfoObj infoObject = (InitiateMCWInteractionInfoObj) mBaseInfoObj;
        MCWTransaction transaction = infoObject.getTransaction();

        // Starts from an empty map instead of getCommonHeaders, so only the headers put below come
        // from this method.
        Map<String, String> headers = new HashMap<>();
        headers.put("di_fiid", Utils.getString(R.string.fiid));
        headers.put("di_ficustomer", SessionManager.getInstance().fiCustomerId);
        headers.put("di_tid", Utils.generateTid());
        headers.put("AtmId", transaction.getAtmId());

        // The token is read from the transaction when headers are built, so the transaction must
        // hold its OAuth2 token before this request runs.
        headers.put("Authorization", "Bearer " + transaction.getOAuth2Token());

        return headers;
    }

    @Override
    public String getURL() {
        // Uses the Apigee base URL from resources instead of mStrBaseUrl, so this request does not
        // share the gateway's base.
        return Utils.getString(R.string.apigee_base_url) + Utils.getString(R.string.mcw_interaction_url);
    }

    @Override
    public String getTidHeaderName() {
        return Utils.getString(R.string.di_tid);
    }

    @Override
    public int getMethodType() {
        // Returns the fixed method type code 1 by overriding getMethodType rather than calling
        // setMethodType.
        return 1;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new InitiateMCWInteractionResponseHandler();
    }

    @Override
    public int getNetworkTimeout() {
        // Returns 30000, compared with the 1000 used by MessagesRequest.
        return 30000;
    }

}
