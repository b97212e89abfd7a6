/*
 * Runs the base settings setup, then shows the settings layout, whose fragment container is named
 * in the id array, and turns on the action bar's up arrow.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.core.commands.CacheManager;

import router.CryptoBuyRouterInterface;

/**
 * The settings screen: hosts SettingsFragment.
 */
public class SettingsActivity extends SettingsActivityBase {

    public CryptoBuyRouterInterface navigationHelper;
    public CacheManager commandRunner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id array names the container of the settings fragment inside this layout.
        setContentLayout(R.layout.settings_activity, false, new int[]{R.id.fragment_settings});
        actionBarWrapper.setHomeAsUp(true);
    }
}
