package com.banking.bankinglibrary.viewmodel;

import app.core.DateFormatter;

/**
 * One payment of a payee's bill payment history, as the history list shows it.
 */
public class BillPaymentViewModel {

    public final String paymentId;
    public final String amount;
    public final String status;
    public final String paymentDate;

    public BillPaymentViewModel(String paymentId, String amount, String status, String paymentDate) {
        this.paymentId = paymentId;
        this.amount = amount;
        this.status = status;
        this.paymentDate = paymentDate;
    }

    /** The payment date in the same display form as the eBill due dates. */
    public String getDisplayDate() {
        return paymentDate == null ? "" : DateFormatter.format(paymentDate, "MM/dd/yyyy");
    }
}
