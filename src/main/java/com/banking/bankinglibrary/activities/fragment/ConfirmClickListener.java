package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the phone-number-required dialog so a number can be entered, and allows the popup to show again.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public ConfirmClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        P2PSharedSecretFragment.popupShown = false;
    }
}
