/*
 * Shows the quick balance device settings fragment and pushes the settings through the shared
 * QuickBalanceDeviceController whenever the screen pauses. The bottom navigation is shown only
 * when logged in. Analytics attaches and records the device settings view on resume, and detaches
 * on pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import app.core.QuickBalanceDeviceController;
import session.SessionManager;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class QuickBalanceSettingsActivity extends IFSActivityController {

    /**
     * One controller instance shared through getInstance; this screen only feeds it on pause.
     */
    public final QuickBalanceDeviceController deviceController = QuickBalanceDeviceController.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.qb_settings_activity, false, new int[]{R.id.fragment_qb_settings});
        final String title = Utils.getString(R.string.qb_current_device);
        if (!TextUtils.isEmpty(title)) {
            this.actionBarWrapper.setTitle(title);
        }
        this.actionBarWrapper.setHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When logged out, the navigation is hidden but keeps its layout space.
        if (!SessionManager.getInstance().loggedIn) {
            setNavigationVisibility(View.INVISIBLE);
        } else {
            setNavigationVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The controller receives this activity before syncSettings, and reset runs only after the
        // sync has been started.
        this.deviceController.activity = this;
        // Runs on every pause, so leaving the screen by any route starts a sync.
        this.deviceController.syncSettings();
        this.deviceController.reset();
        AnalyticsTracker.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.attach(this);
        AnalyticsTracker.track(IfsAppState.TRACK_QUICKBALANCE_DEVICE_SETTINGS);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
