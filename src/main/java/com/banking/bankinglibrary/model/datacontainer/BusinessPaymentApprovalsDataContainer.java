package com.banking.bankinglibrary.model.datacontainer;

/**
 * The business payment approvals settings: whether an approver may change a payment's delivery
 * date from the approval details.
 */
public class BusinessPaymentApprovalsDataContainer {

    public boolean modifyDeliveryDateEnabled;
}
