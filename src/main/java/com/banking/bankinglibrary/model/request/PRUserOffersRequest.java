/*
 * Issues a GET with no body for the signed-in customer's personalized offers. The URL reads no
 * info object, only the institution id resource and the session's fiCustomerId, so that session
 * value must be set before getURL runs.
 */
package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

import handlers.PRUserOffersResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is responsible for retrieving the Personalized offers
 */
public class PRUserOffersRequest extends GatewayServiceRequest {

	public PRUserOffersRequest() {
		// GET
		this.setMethodType(2);
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new PRUserOffersResponseHandler();
	}

	@Override
	public String getURL() {
        String path = Utils.getFormattedString(R.string.pr_getuseroffers_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().fiCustomerId);

        return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}
}
