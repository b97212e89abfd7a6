/*
 * Opens the system Settings screen from a fingerprint settings dialog button, then dismisses the
 * dialog. Request code 0 is what the fragment's onActivityResult receives on return.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

public final class OpenSettingsClickListener
        implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;

    public OpenSettingsClickListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent("android.settings.SETTINGS");
        fragment.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
