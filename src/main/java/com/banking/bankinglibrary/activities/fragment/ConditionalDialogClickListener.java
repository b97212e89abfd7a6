/*
 * Lets one listener class serve loan overpayment dialog buttons, with its behavior picked by the
 * mode fixed at construction.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the current dialog; for any mode other than 0 it then continues the overpayment.
 */
public final class ConditionalDialogClickListener
        implements DialogInterface.OnClickListener {
    public final int mode;
    public final LoanOverpaymentFragment fragment;

    public ConditionalDialogClickListener(LoanOverpaymentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                fragment.dismissCurrentDialog();
                break;
            }
            // Every non-zero mode lands here, 1 and -1 alike; the dialog is dismissed before
            // continueOverpayment runs.
            default: {
                fragment.dismissCurrentDialog();
                fragment.continueOverpayment();
                break;
            }
        }
    }
}
