/*
 * Shows the quick access fragment with a title and an up button. The bottom navigation is shown
 * only to a logged-in user. Analytics attaches and records the quick balance settings view on each
 * resume, and detaches on pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import session.SessionManager;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

public class QuickAccessActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.quick_access_activity, false, new int[]{R.id.fragment_quick_access});
        final String title = Utils.getString(R.string.qb_text);
        // An empty title string leaves the action bar title as it was.
        if (!TextUtils.isEmpty(title)) {
            this.actionBarWrapper.setTitle(title);
        }
        this.actionBarWrapper.setHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When logged out, the navigation is INVISIBLE, so it still takes up layout space.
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
        AnalyticsTracker.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Attach comes before track so the event is recorded against this screen; onPause detaches
        // again.
        AnalyticsTracker.attach(this);
        AnalyticsTracker.track(IfsAppState.TRACK_QUICKBALANCE_SETTINGS);
    }
}
