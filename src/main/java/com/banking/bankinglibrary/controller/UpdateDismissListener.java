package com.banking.bankinglibrary.controller;

import android.content.DialogInterface;

/**
 * The update-required dialog's OK button: closes the dialog and clears the screen's current dialog.
 */
public final class UpdateDismissListener implements DialogInterface.OnClickListener {

    private final BaseFragment fragment;

    public UpdateDismissListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.dismissCurrentDialog();
    }
}
