package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

import handlers.ResponseHandler;

/**
 * Registers the customer with the person-to-person service; the answer, the institution's phone
 * number and e-mail limit, is kept as the P2PFIDataContainer.
 */
public class P2PRegistrationRequest extends P2PBaseRequest {

    public P2PRegistrationRequest() {
        super(1, R.string.p2p_registration_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return keepAs(P2PFIDataContainer.class);
    }
}
