/*
 * Shows the check history detail fragment under a fixed title with an up button, using a separate
 * layout on tablets.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import app.core.DeviceFeatures;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class RDCHistoryDetailActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.rdc_check_history_detail_activity;
        // The tablet layout must also contain check_history_detail_fragment, since that is the
        // only container ID passed in.
        if (DeviceFeatures.isTablet()) {
            layoutId = R.layout.rdc_check_history_detail_activity_tab;
        }
        actionBarWrapper.setTitleRes(R.string.Title_Check_History_Detail);
        setContentLayout(layoutId, false, new int[]{R.id.check_history_detail_fragment});
        actionBarWrapper.setHomeAsUpEnabled(true);
    }
}
