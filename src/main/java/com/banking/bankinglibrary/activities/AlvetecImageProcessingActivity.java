/*
 * Host screen that hides the action bar before inflating vertify_processing_activity through
 * setContentLayout, passing fragment_rdcVertifyImageProcessing as its only view id. It reports
 * screen type 6 and skips theming.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class AlvetecImageProcessingActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setVisible(false);
        setContentLayout(R.layout.vertify_processing_activity, false,
                new int[]{R.id.fragment_rdcVertifyImageProcessing});
    }

    @Override
    public final int getScreenType() {
        return 6;
    }

    @Override
    public final void applyTheme() {
        // Intentionally empty: this screen keeps its current theme.
    }
}
