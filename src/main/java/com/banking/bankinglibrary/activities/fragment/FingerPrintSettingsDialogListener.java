/*
 * Dialog button handler that refreshes the fingerprint settings fragment and then dismisses the
 * dialog, without deleting any fingerprint data.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FingerPrintSettingsDialogListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;
    public FingerPrintSettingsDialogListener (final FingerPrintSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        FingerPrintSettingsFragment fragment = this.fragment;
        fragment.refreshFingerprintSettings();
        dialog.dismiss();
    }
}
