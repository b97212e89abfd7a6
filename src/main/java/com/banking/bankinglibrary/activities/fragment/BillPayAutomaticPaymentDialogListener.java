/*
 * Dialog button handler for BillPayAutomaticPaymentFragment. Whichever button is pressed, it
 * dismisses the current dialog and then moves focus to the auto-pay amount field.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.R;

public final class BillPayAutomaticPaymentDialogListener implements DialogInterface.OnClickListener {
    public final BillPayAutomaticPaymentFragment fragment;

    public BillPayAutomaticPaymentDialogListener(BillPayAutomaticPaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        BillPayAutomaticPaymentFragment fragment = this.fragment;
        fragment.dismissCurrentDialog();
        fragment.focusOnView(R.id.auto_pay_amount_layout);
    }
}
