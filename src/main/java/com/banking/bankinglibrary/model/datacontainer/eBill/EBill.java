/*
 * Holds one eBill's values as strings behind getters only, with no setters or logic, so each field
 * stays null unless filled from outside the class. Implementing java.io.Serializable lets an
 * instance be written whole, for example into an Intent extra.
 */
package com.banking.bankinglibrary.model.datacontainer.eBill;

/**
 * One eBill that a payee sent the user; the amounts and dates are the server's display texts.
 */
public class EBill implements java.io.Serializable {

    private String billId;
    private String payeeId;
    private String payeeName;
    private String paymentStatus;
    /**
     * Amounts stay text; no number parsing or rounding happens here.
     */
    private String dueAmount;
    private String minDueAmount;
    private String balanceAmount;
    private String dueDate;
    private String receivedDate;

    public String getBillId() {
        return billId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getMinDueAmount() {
        return minDueAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReceivedDate() {
        return receivedDate;
    }
}
