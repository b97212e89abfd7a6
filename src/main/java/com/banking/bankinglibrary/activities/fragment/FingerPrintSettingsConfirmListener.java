/*
 * Runs when the fingerprint removal dialog is confirmed. Before anything is cleared, it decides
 * whether a logout will be needed. It then calls the controller's delete and clear methods and
 * refreshes the settings screen. It logs out only if the earlier check passed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.SessionFragment;

import app.util.PreferenceStore;
import app.feature.FingerPrintManagerController;

/**
 * On confirm, asks the server to remove the credential and clears stored fingerprint data, and logs
 * out if the current session was started by fingerprint.
 */
public final class FingerPrintSettingsConfirmListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment fragment;
    public FingerPrintSettingsConfirmListener (final FingerPrintSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The login type is read before the fingerprint data is cleared, so it reflects how the
        // current session was started.
        boolean isFingerprintLogin = "fingerprint_login".equals(PreferenceStore.getLoginType(kotlinx.coroutines.z_2.n()));
        int defaultValue;
        if (SessionFragment.isSessionActive() && isFingerprintLogin) {
            // 1 marks an active session that began with fingerprint login; every other case leaves
            // 0, and no logout follows.
            defaultValue = 1;
        } else {
            defaultValue = 0;
        }
        FingerPrintManagerController.getInstance().sendDeleteRequest();
        FingerPrintManagerController.getInstance().clearFingerPrintData();
        FingerPrintSettingsFragment fragment = this.fragment;
        fragment.refreshFingerprintSettings();
        // Session activity is checked a second time, so no logout is attempted if the session
        // ended during the delete and clear calls.
        if (SessionFragment.isSessionActive() && defaultValue != 0) {
            fragment.handleLogoutRedirect(false, false);
        }
    }
}
