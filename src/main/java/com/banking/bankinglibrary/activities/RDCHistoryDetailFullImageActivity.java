/*
 * Shows a check history detail image at full size under the detail title with an up button, with a
 * separate tablet layout, and keeps the screen in landscape.
 */
package com.banking.bankinglibrary.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.core.DeviceFeatures;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class RDCHistoryDetailFullImageActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.rdc_check_history_detail_full_image_activity;
        // Either layout must contain the full image fragment container passed to setContentLayout.
        if (DeviceFeatures.isTablet()) {
            layoutId = R.layout.rdc_check_history_detail_full_image_activity_tab;
        }
        actionBarWrapper.setTitleRes(R.string.Title_Check_History_Detail);
        setContentLayout(layoutId, false, new int[]{R.id.check_history_detail_full_image_fragment});
        actionBarWrapper.setHomeAsUpEnabled(true);
    }

    @Override
    public final int getDefaultOrientation() {
        // Landscape either way round, following the device sensor, which suits the wide shape of a
        // check image.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

}
