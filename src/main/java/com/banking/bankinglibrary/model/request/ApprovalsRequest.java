/*
 * Lists the pending approvals with method type 2 and no body. Its URL carries only the institution
 * id and the session's customer id, and ApprovalsResponseHandler takes the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ApprovalsResponseHandler;
import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Requests the payments waiting for the signed-in business customer's approval.
 */
public class ApprovalsRequest extends GatewayServiceRequest {

    public ApprovalsRequest() {
        setMethodType(2);
    }

    @Override
    public ResponseHandler getResponseHandler(String mediaType) {
        return new ApprovalsResponseHandler();
    }

    @Override
    public String getURL() {
        // The customer id is read from SessionManager, not from an info object, so a customer must
        // be signed in before getURL runs.
        return mStrBaseUrl + Utils.getFormattedString(R.string.approvals_url, Utils.formatFiid(Utils.getString(R.string.fiid)),
                SessionManager.getInstance().fiCustomerId);
    }
}
