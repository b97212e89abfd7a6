package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Sends a person-to-person payment. The answer (paymentId, trnxId and its status, OOB_REQUIRED for
 * a payment the bank holds for an out-of-band check) is kept in the session under this class's name.
 */
public class P2PSendMoneyRequest extends P2PBaseRequest {

    public P2PSendMoneyRequest() {
        super(1, R.string.p2p_send_money_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                SessionManager.getInstance().putDataContainer(P2PSendMoneyRequest.class.getName(), new Gson().fromJson(response, JsonObject.class));
            }
        };
    }
}
