package com.banking.bankinglibrary.model.request.beans;

import approvals.ApprovalRowData;

/**
 * Approves or declines a payment waiting for approval, on the delivery date given or its own
 * (ApprovalDecisionRequest).
 */
public class ApprovalDecisionInfoObj extends BaseInfoObj {

    public final ApprovalRowData approval;
    public final String deliveryDate;

    public ApprovalDecisionInfoObj(ApprovalRowData approval, String deliveryDate) {
        this.approval = approval;
        this.deliveryDate = deliveryDate;
    }
}
