package com.banking.bankinglibrary.viewmodel;

import app.core.DateFormatter;

/**
 * eBill display helpers: the payment states an eBill reports, and its due date as shown in the lists.
 */
public class BillPayEBillViewModel {

    public enum EBillStatus {
        UNPAID,
        PAID
    }

    public static String formatDueDate(String dueDate) {
        return dueDate == null ? "" : DateFormatter.format(dueDate, "MM/dd/yyyy");
    }
}
