/*
 * Dialog button handler for the bill pay confirmation screen that only closes the fragment's
 * current dialog, with no request sent and no payment data touched.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class BillPayOkListener implements DialogInterface.OnClickListener {
    public final BillPayConfirmationFragment fragment;

    public BillPayOkListener(BillPayConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.fragment.dismissCurrentDialog();
    }
}
