/*
 * Shows the transfer-detail layout under the terminal success title, passing
 * fragment_transferdetail to setContentLayout. Every resume reports the TRANSFER_SUCCESS state,
 * and analytics resume and pause tracking are paired.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

public class TransferDetailActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
        setContentLayout(R.layout.transferdetail_activity, false,
                new int[]{R.id.fragment_transferdetail});
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.onActivityResumed(this);
        AnalyticsTracker.setState(IfsAppState.TRANSFER_SUCCESS);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.onActivityPaused();
    }

}
