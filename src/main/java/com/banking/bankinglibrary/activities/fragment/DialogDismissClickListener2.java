/*
 * Dialog button handler that only closes the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int requestCode = LoanOverpaymentFragment.REQUEST_CODE;
        dialog.dismiss();
    }
}
