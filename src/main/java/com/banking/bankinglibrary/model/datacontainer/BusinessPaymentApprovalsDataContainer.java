package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;
import java.util.List;

import approvals.ApprovalRowData;

/**
 * The business payment approvals: the payments waiting for the user's approval, and whether an
 * approver may change a payment's delivery date from the approval details.
 */
public class BusinessPaymentApprovalsDataContainer {

    public boolean modifyDeliveryDateEnabled;
    public List<ApprovalRowData> payments = new ArrayList<>();
}
