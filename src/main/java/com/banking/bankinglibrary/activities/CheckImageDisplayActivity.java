/*
 * Shows an existing check image with the action bar hidden, choosing a tablet or a phone layout
 * when the activity is created. Analytics tracking pauses while the screen is in the background
 * and restarts with the check image state when the screen returns.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import app.core.DeviceFeatures;
import tracking.AnalyticsTracker;

/**
 * This class is responsible for displaying an existing check image.
 */
public class CheckImageDisplayActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Initially disabling the title and hamburger menu
        actionBarWrapper.setVisible(false);

        // Both layouts declare the same fragment id, so only the layout file differs by device
        // type.
        if (DeviceFeatures.isTablet())
        {
            setContentLayout(R.layout.check_display_activity_tab, false, new int[] { R.id.fragment_checkimagedisplay });
        }
        else
        {
            setContentLayout(R.layout.check_display_activity, false, new int[] { R.id.fragment_checkimagedisplay });
        }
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
        // The state is set after tracking restarts, on every resume.
        AnalyticsTracker.setState(IfsAppState.CHECK_IMAGE);
    }

    @Override
    public final int getScreenType()
    {
        // This is a fixed screen-type code for the base controller; the camera screen returns 6.
        return 13;
    }

}
