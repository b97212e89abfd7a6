/*
 * Sends a PUT that marks an offer as served. The attached info object is both the serialized body
 * and the source of the account id in the path; the institution id comes from resources and the
 * customer id from the session.
 */
package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

import handlers.DialogOkListener;
import handlers.ResponseHandler;

public class PRMarkOfferServedRequest extends GatewayServiceRequest {

	public PRMarkOfferServedRequest() {
		// PUT
		this.setMethodType(4);
	}

    @Override
    public String getRequestBody() throws Exception {
        // The attached info object must be a PRMarkOfferServedInfoObj, or this cast throws
        // ClassCastException; getURL relies on the same cast.
        PRMarkOfferServedInfoObj baseObj = (PRMarkOfferServedInfoObj) this.mBaseInfoObj;
        return this.serialize(baseObj);
    }

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new DialogOkListener();
	}

	@Override
	public String getURL() {
        PRMarkOfferServedInfoObj baseObj = (PRMarkOfferServedInfoObj) this.mBaseInfoObj;
        String serviceURL = Utils.getFormattedString(R.string.pr_markofferserved_url,
                Utils.getString(R.string.fiid),
                SessionManager.getInstance().fiCustomerId,
                baseObj.getCbsAccountId());
        return a_2.f(new StringBuilder(), mStrBaseUrl, serviceURL);
	}
}
