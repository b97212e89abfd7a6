package com.banking.bankinglibrary.model.datacontainer.payee;

/**
 * One bill-pay payee of the user, as the payee list and the payee details answer it.
 */
public class Payee {

    /** Whether the payee sends the user eBills. */
    public enum EBillStatus {
        ACTIVE, INACTIVE, PENDING
    }

    private String payeeId;
    private String payeeName;
    private String payeeAccNumber;
    private EBillStatus eBillStatus;

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccNumber() {
        return payeeAccNumber;
    }

    public EBillStatus getEBillStatus() {
        return eBillStatus;
    }
}
