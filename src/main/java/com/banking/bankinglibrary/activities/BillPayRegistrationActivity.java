/*
 * Hosts the bill pay registration fragment from its layout and hides the keyboard when the up
 * button is used. It reports the business or the standard bill pay item as the current navigation,
 * depending on the session flag.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import session.SessionManager;

/**
 * The Activity class that hosts the bill pay registration fragment.
 */
public class BillPayRegistrationActivity extends IFSActivityController
{
    @Override
    public final boolean onMenuItemSelected(int id)
    {
        // Only the home id hides the keyboard first; every id, home included, then goes to the
        // base handler, whose result is returned.
        if (android.R.id.home == id)
        {
            hideKeyboard();
        }
        return super.onMenuItemSelected(id);
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        StaticNavigationItem staticNavigationItem;
        SessionManager sm = SessionManager.getInstance();
        if (sm.bmaEnabled)
        {
            staticNavigationItem = StaticNavigationItem.BMA_BILL_PAY;
        }
        else
        {
            staticNavigationItem = StaticNavigationItem.BILLPAY;
        }
        return staticNavigationItem;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A launch from the bottom navigation menu hides the up arrow, and a missing extra counts
        // as false, so the arrow shows.
        menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setHomeAsUp(!menuItemClicked);
        setContentLayout(R.layout.billpay_registration_activity_layout, false, new int[] { R.id.fragment_billpay_registration});
    }
}
