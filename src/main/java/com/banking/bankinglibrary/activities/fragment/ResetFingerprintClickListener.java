/*
 * Refreshes the fingerprint settings views, then dismisses the dialog whose button was clicked;
 * which button was pressed makes no difference.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class ResetFingerprintClickListener implements DialogInterface.OnClickListener {

    public final FingerPrintSettingsFragment fragment;

    public ResetFingerprintClickListener(final FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.updateFingerprintViews();
        dialog.dismiss();

    }
}
