/*
 * Entry screen for remote deposit. It picks a tablet or phone layout and shows the up button only
 * when the screen was not opened from the bottom navigation menu. Analytics attaches and records
 * the view on resume, and detaches on pause. It reports BMA_RDC or RDC as its navigation item,
 * depending on the session.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import app.core.DeviceFeatures;
import session.SessionManager;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

public class RDCGetStartedActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.rdc_getstarted_activity;

        // Tablets get their own layout; other devices keep the default.
        if (DeviceFeatures.isTablet()) {
            layoutId = R.layout.rdc_getstarted_activity_tab;
        }

        // When the bottom navigation opens the screen, the up button is hidden, since the user
        // came from a top-level item.
        menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setHomeAsUpEnabled(!menuItemClicked);

        setContentLayout(layoutId, false, new int[]{R.id.fragment_rdcgetstarted});
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.attach(this);
        AnalyticsTracker.track(IfsAppState.RDC_MAIN);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.detach();
    }


    @Override
    public final boolean onActionItemSelected(int id) {
        // The keyboard is hidden before up navigation, and the superclass still handles the item.
        if (android.R.id.home == id) {
            hideKeyboard();
        }
        return super.onActionItemSelected(id);
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // Sessions with bmaEnabled are marked under the BMA deposit item; all others under the
        // plain deposit item.
        if (SessionManager.getInstance().bmaEnabled) {
            return StaticNavigationItem.BMA_RDC;
        } else {
            return StaticNavigationItem.RDC;
        }
    }

}
