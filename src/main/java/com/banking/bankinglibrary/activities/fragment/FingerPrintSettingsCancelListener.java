/*
 * Dialog button handler that turns the fingerprint switch back off and then dismisses the dialog,
 * so the switch does not stay on after this choice.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FingerPrintSettingsCancelListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;
    public FingerPrintSettingsCancelListener (final FingerPrintSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.fragment.fingerprintSwitch.setChecked(false);
        dialog.dismiss();
    }
}
