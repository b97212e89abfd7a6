package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDirectory;

import handlers.ResponseHandler;

/**
 * Fetches the customer's payment contacts, kept in the session as the P2PContactDirectory.
 */
public class P2PContactsRequest extends P2PBaseRequest {

    public P2PContactsRequest() {
        super(2, R.string.p2p_contacts_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return keepAs(P2PContactDirectory.class);
    }
}
