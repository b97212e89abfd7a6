package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Goes from the send-money confirmation to the activities tab, restoring the tab bar hidden there.
 */
public final class ViewActivitiesClickListener implements View.OnClickListener {
    public final P2PSendMoneyConfirmationFragment owner;

    public ViewActivitiesClickListener(P2PSendMoneyConfirmationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.showTabs();
        this.owner.activity.refreshFragment();
        this.owner.activity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
    }
}
