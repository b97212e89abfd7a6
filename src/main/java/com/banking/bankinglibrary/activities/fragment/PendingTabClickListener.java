/*
 * Leaves the pending payment screen for the activities tab. It shows the tabs that
 * P2PPendingFragment hid, refreshes the current fragment, and selects the tab tagged
 * p2p_activities_tab_tag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class PendingTabClickListener implements View.OnClickListener {
    public final P2PPendingFragment owner;

    public PendingTabClickListener(P2PPendingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.showTabs();
        this.owner.activity.refreshFragment();
        this.owner.activity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
    }
}
