package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;

import handlers.ResponseHandler;

/**
 * Fetches the customer's person-to-person payments (the payments path, read), kept in the session
 * as the P2PPaymentsDataContainer.
 */
public class P2PPaymentsRequest extends P2PBaseRequest {

    public P2PPaymentsRequest() {
        super(2, R.string.p2p_send_money_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return keepAs(P2PPaymentsDataContainer.class);
    }
}
