/*
 * Shows the attribution screen with a tablet or a phone layout, and the menu is visible only for a
 * logged-in session.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import app.core.DeviceFeatures;
import session.SessionManager;

public class DispAttributionActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (DeviceFeatures.isTablet())
        {
            // On tablets the up arrow shows, and the Contact Us title replaces the default only
            // when that entry is visible; otherwise the base title stays.
            actionBarWrapper.setHomeAsUp(true);
            if(Utils.isContactUsVisible())
            {
                actionBarWrapper.setTitle(R.string.NavBarTitle_ContactUs);
            }
            setContentLayout(R.layout.disp_attribution_activity_tab, false, new int[] { R.id.fragment_dispattribution});

        }
        else
        {
            // Phones always get the header text as title, and the up arrow is left to the base
            // controller.
            actionBarWrapper.setTitle(R.string.IFF_Header_Text);
            setContentLayout(R.layout.disp_attribution_activity, false, new int[] { R.id.fragment_dispattribution});
        }
        // The login screen's Locations open here before login too.
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
    }
}
