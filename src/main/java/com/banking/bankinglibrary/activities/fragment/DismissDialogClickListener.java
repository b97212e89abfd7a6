/*
 * Keeps no state and closes the sender whatever button id arrives.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
public final class DismissDialogClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
