/*
 * Shows the personalized offers list under the Offers title; the list fragment comes from the
 * layout passed to setContentLayout.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts PRListFragment, the list of the customer's personalized offers.
 */
public class PRListActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        actionBarWrapper.setTitle(R.string.NavBarTitle_Offers);
        setContentLayout(R.layout.pr_list_activity, false, new int[] { R.id.fragment_prlist });
    }
}
