/*
 * Confirms turning wear access off. It revokes through the settings fragment's static helper
 * first, then stores false under isWearPermissionEnabled so the preference matches.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.util.PreferenceStore;

public final class QuickBalanceConfirmListener
        implements DialogInterface.OnClickListener {

    public final QuickBalanceSettingsFragment fragment;

    public QuickBalanceConfirmListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QuickBalanceSettingsFragment.revokeWearPermission(fragment);
        PreferenceStore.putBoolean("isWearPermissionEnabled", false);
    }
}
