package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.util.PreferenceStore;
import app.wear.WearAccountSync;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.QuickBalanceManager;

/**
 * The quick balance settings of this device: turning it on stores the signed-in user as the
 * device's quick balance user and fetches its token; resetting turns quick balance off here, and
 * the watch can lose its permission to show balances.
 */
public class QuickBalanceSettingsFragment extends SessionFragment {

    public CompoundButton deviceSwitch;
    public CompoundButton wearSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qb_settings_fragment, container, false);
        deviceSwitch = findView(R.id.qb_device_switch);
        wearSwitch = findView(R.id.qb_wear_switch);
        deviceSwitch.setChecked(QuickBalanceManager.isQuickBalanceForUser());
        wearSwitch.setChecked(PreferenceStore.getBoolean("isWearPermissionEnabled"));
        deviceSwitch.setOnCheckedChangeListener((button, on) -> {
            if (on) {
                QuickBalanceManager.storeQuickBalanceGuid();
                QuickBalanceManager.getInstance().fetchQuickBalances();
                QuickBalanceManager.storeRegDdState();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.qb_current_device).setMessage(R.string.qb_turn_off_device_message)
                        .setPositiveButton(android.R.string.ok, new QuickBalanceDialogClickListener(this))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> deviceSwitch.setChecked(true)).show();
            }
        });
        wearSwitch.setOnCheckedChangeListener((button, on) -> {
            if (on) {
                PreferenceStore.putBoolean("isWearPermissionEnabled", true);
                WearAccountSync.Companion.sendPermissionStatus();
            } else if (PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.qb_wear_permission).setMessage(R.string.qb_turn_off_wear_message)
                        .setPositiveButton(android.R.string.ok, new QuickBalanceConfirmListener(this))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> wearSwitch.setChecked(true)).show();
            }
        });
        return rootView;
    }

    /** Takes the watch's permission away and tells the watch at once. */
    public static void revokeWearPermission(QuickBalanceSettingsFragment fragment) {
        PreferenceStore.putBoolean("isWearPermissionEnabled", false);
        WearAccountSync.Companion.sendPermissionStatus();
    }

    /** Turns quick balance off for this device: no user is stored as its quick balance user, and the watch's switch shows its permission gone. */
    public void setRest() {
        PreferenceStore.remove("qb_enabled_id");
        revokeWearPermission(this);
        wearSwitch.setChecked(false);
    }
}
