package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the form of a new scheduled transfer, or of the one given under EDIT_SUBSCRIPTION_KEY.
 */
public class SRTEditSubscriptionActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.srt_edit_subscription_activity, false, new int[] { R.id.srt_edit_subscription_fragment });
        actionBarWrapper.setTitle(R.string.transfer_tab_title_scheduled);
        actionBarWrapper.setHomeAsUp(true);
    }
}
