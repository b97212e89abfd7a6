/*
 * Dismisses the bill pay fragment's current dialog when any button of the dialog it is attached to
 * is clicked, whichever button it was.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class BackClickListener implements DialogInterface.OnClickListener {

    public final BillPayFragment fragment;

    public BackClickListener(final BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.dismissCurrentDialog();
    }
}
