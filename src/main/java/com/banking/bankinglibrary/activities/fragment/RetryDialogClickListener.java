/*
 * Retries amount entry from a bill pay dialog. It closes the current dialog first, then simulates
 * a tap on amountRow so that row's click handler runs again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class RetryDialogClickListener
        implements DialogInterface.OnClickListener {

    public final BillPayFragment retryHolder;

    public RetryDialogClickListener(BillPayFragment retryHolder) {
        this.retryHolder = retryHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        retryHolder.dismissCurrentDialog();
        retryHolder.amountRow.performClick();
    }
}
