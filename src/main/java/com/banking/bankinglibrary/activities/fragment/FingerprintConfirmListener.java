package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.SessionFragment;

import app.feature.FingerPrintManagerController;
import app.util.PreferenceStore;
import kotlinx.coroutines.z_2;

/**
 * Clears stored fingerprint data and, if the current session was opened by fingerprint login, logs
 * out.
 */
public final class FingerprintConfirmListener implements DialogInterface.OnClickListener {

    public final FingerPrintSettingsFragment fragment;

    public FingerprintConfirmListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which the button that was clicked (ex.
     *            {@link DialogInterface#BUTTON_POSITIVE}) or the position
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String loginType = PreferenceStore.getString(z_2.n());
        // True only when a session is active and the stored login type is "fingerprint_login".
        final boolean isSessionActive = SessionFragment.isSessionActive()
                && "fingerprint_login".equals(loginType);

        // The data is cleared before the logout check, so it is removed even when no logout
        // follows.
        FingerPrintManagerController.getInstance().clearFingerPrintData();
        fragment.updateFingerprintViews();

        if (SessionFragment.isSessionActive() && isSessionActive) {
            fragment.handleLogoutRedirect(false, false);
        }
    }
}
