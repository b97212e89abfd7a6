package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the details of one scheduled transfer, from which it can be deleted.
 */
public class SRTViewActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.srt_view_activity, false, new int[] { R.id.srt_view_fragment });
        actionBarWrapper.setTitle(R.string.transfer_tab_title_scheduled);
        actionBarWrapper.setHomeAsUp(true);
    }
}
