package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.adapters.TextArrayAdapter;

/**
 * The e-bill enrollment dialog's parts: the listener of its billing cycle list.
 */
public class EBillEnrollmentDialog {

    /** Told which billing cycle of the list was tapped. */
    public interface DialogBillingCycleListener extends TextArrayAdapter.BillingCycleListener<Object> {
        void clicked(Object item);
    }
}
