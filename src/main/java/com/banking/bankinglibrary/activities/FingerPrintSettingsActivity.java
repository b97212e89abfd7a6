/*
 * Hosts the biometric settings fragment, titled with the device's biometric label when there is
 * one, and shows the menu only to a logged-in user. Analytics tracking pauses in onPause and
 * restarts in onResume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import session.SessionManager;
import tracking.AnalyticsTracker;

/**
 * This Activity Class show Finger Print Settings.
 */
public class FingerPrintSettingsActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentLayout(R.layout.fingerprint_settings_activity, false, new int[]{R.id.fragment_fingerprint_settings});

        String biometricLabel = BiometricUtils.getBiometricLabel(getApplicationContext());
        // An empty or null label keeps the default title.
        if (!TextUtils.isEmpty(biometricLabel))
        {
            actionBarWrapper.setTitle(biometricLabel);
        }

        actionBarWrapper.setHomeAsUp(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // The login state is read each time the options menu is created, so the menu's visibility
        // follows the state at that moment.
        if (SessionManager.getInstance().loggedIn)
        {
            setMenuVisibility(View.VISIBLE);
        }
        else
        {
            setMenuVisibility(View.INVISIBLE);
        }

        // This returns true whatever the login state, so the options menu is always created and
        // only its visibility differs.
        return true;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        AnalyticsTracker.pauseTracking();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        AnalyticsTracker.startTracking(this);
    }
}
