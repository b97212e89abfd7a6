package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import handlers.ResponseHandler;
import handlers.ZelleTokenResponseHandler;

/**
 * Asks for the customer's Zelle token (1113) with a POST whose JSON body holds the action id of
 * the risk score fetched just before it.
 */
public class ZelleTokenRequest extends GatewayServiceRequest {

    public ZelleTokenRequest() {
        // POST
        setMethodType(1);
        setContentType("application/json");
    }

    @Override
    public String getRequestBody() {
        JsonObject body = new JsonObject();
        body.addProperty("actionId", ((ZelleTokenInfoObj) mBaseInfoObj).getActionId());
        return body.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String responsePayload) {
        return new ZelleTokenResponseHandler();
    }

    @Override
    public String getURL() {
        ZelleTokenInfoObj infoObj = (ZelleTokenInfoObj) mBaseInfoObj;
        String path = Utils.getFormattedString(R.string.zelle_token_url, infoObj.getFIID(), infoObj.getFICustomerId());
        return a_2.f(new StringBuilder(), mStrBaseUrl, path);
    }
}
