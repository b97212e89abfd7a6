/*
 * Handles the result of the prior-to-due date dialog for one payment-date option of the automatic
 * payment date fragment. The chosen payday goes to applyPayday. If the fragment accepts it, the
 * option at the stored position is selected and reported. Otherwise the same dialog is shown again
 * for that position, so the user can enter another payday.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.PriorToDueDialogFragment;
import com.banking.bankinglibrary.utils.Utils;

public final class BillPayDateOptionDialogListener implements PriorToDueDialogFragment.BillPayDateSelectionListener {
    public final BillPayAutomaticPaymentDateFragment fragment;
    /**
     * Index of the option that opened the dialog, reused when the dialog is shown again.
     */
    public final int position;

    public BillPayDateOptionDialogListener(final BillPayAutomaticPaymentDateFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onDateSelected(final String payday) {
        BillPayAutomaticPaymentDateFragment fragment = this.fragment;
        boolean valid = fragment.applyPayday(payday);
        int position = this.position;
        if(valid) {
            fragment.selectOption(position);
            BillPayAutomaticPaymentDateFragment.onOptionSelected(fragment, position);
        } else {
            BillPayAutomaticPaymentDateFragment.showPriorToDueDialog(fragment, Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title), position);
        }
    }

    @Override
    public final void onDateSelectionCancelled() {

    }
}
