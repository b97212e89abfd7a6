/*
 * Shows the bill pay disclosures by creating the disclosure fragment in code and handing it the
 * screen title, and marks bill pay as the current navigation item, using the business variant when
 * the session flag is set.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import session.SessionManager;

/**
 * Activity implementation for FI Disclosures
 *
 */
public class BillPayDisclosuresActivity extends IFSActivityController {

    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        StaticNavigationItem staticNavigationItem;
        SessionManager sm = SessionManager.getInstance();
        // The session flag selects the business bill pay item, and otherwise the standard bill pay
        // item is reported.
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
        // A launch from the bottom navigation menu hides the up arrow, and any other launch,
        // including one without the extra, shows it.
        menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.setHomeAsUp(!menuItemClicked);
        actionBarWrapper.setBackVisibility(View.VISIBLE);
        // No fragment ids are passed here because the fragment is created below and shown in this
        // layout's container.
        setContentLayout(R.layout.bill_pay_disclosures_activity, false, null);

        BillPayDisclosureFragment fragment = new BillPayDisclosureFragment();
        Bundle arguments = new Bundle();
        arguments.putString("SCREEN_TITLE", getTitleText());
        fragment.setArguments(arguments);

        showFragment(fragment, R.id.bill_pay_disclosures_fragment);
    }

}
