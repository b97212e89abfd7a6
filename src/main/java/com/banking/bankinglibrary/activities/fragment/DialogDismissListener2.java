/*
 * Closes whichever dialog raised the click and ignores the button in which.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener2
        implements DialogInterface.OnClickListener {

    @Override
    public 	final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
