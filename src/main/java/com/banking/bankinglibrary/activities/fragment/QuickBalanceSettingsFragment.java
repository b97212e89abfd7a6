package com.banking.bankinglibrary.activities.fragment;

import app.util.PreferenceStore;
import app.wear.WearAccountSync;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The quick balance settings of this device: resetting turns quick balance off here, and the
 * watch can lose its permission to show balances.
 */
public class QuickBalanceSettingsFragment extends SessionFragment {

    /** Takes the watch's permission away and tells the watch at once. */
    public static void revokeWearPermission(QuickBalanceSettingsFragment fragment) {
        PreferenceStore.putBoolean("isWearPermissionEnabled", false);
        WearAccountSync.Companion.sendPermissionStatus();
    }

    /** Turns quick balance off for this device: no user is stored as its quick balance user. */
    public void setRest() {
        PreferenceStore.remove("qb_enabled_id");
        revokeWearPermission(this);
    }
}
