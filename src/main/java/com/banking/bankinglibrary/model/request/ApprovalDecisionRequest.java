/*
 * Builds the call that records a decision on one pending approval. The URL is formatted from the
 * institution id, the session's customer id and the approval's id. The body is JSON taken from the
 * ApprovalDecisionInfoObj. setBaseInfoObj must be given that type before getURL or getRequestBody
 * run, since both cast it.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ApprovalDecisionInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import org.json.JSONObject;

import handlers.DialogOkListener;
import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Sends the approval or decline of a payment ({"decision": "APPROVE" or "DECLINE", "deliveryDate"}).
 */
public class ApprovalDecisionRequest extends GatewayServiceRequest {

    public ApprovalDecisionRequest() {
        // Method type 1 paired with a JSON content type, replacing the XML default that
        // BaseRequestCreator starts with.
        setMethodType(1);
        setContentType("application/json");
    }

    @Override
    public ResponseHandler getResponseHandler(String mediaType) {
        return new DialogOkListener();
    }

    @Override
    public String getURL() {
        ApprovalDecisionInfoObj info = (ApprovalDecisionInfoObj) mBaseInfoObj;
        return mStrBaseUrl + Utils.getFormattedString(R.string.approval_decision_url, Utils.formatFiid(Utils.getString(R.string.fiid)),
                SessionManager.getInstance().fiCustomerId, info.approval.id);
    }

    @Override
    public String getRequestBody() throws Exception {
        ApprovalDecisionInfoObj info = (ApprovalDecisionInfoObj) mBaseInfoObj;
        // A delivery date set on the info object wins over the approval's own; a null one falls
        // back to approval.deliveryDate. Any state other than approve selected is sent as DECLINE.
        return new JSONObject().put("decision", info.approval.isApproveSelected() ? "APPROVE" : "DECLINE")
                .put("deliveryDate", info.deliveryDate != null ? info.deliveryDate : info.approval.deliveryDate).toString();
    }
}
