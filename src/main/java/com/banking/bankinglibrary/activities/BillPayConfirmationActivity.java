/*
 * Shows the success title over a layout holding the single confirmation fragment, and reports each
 * pause and resume to AnalyticsTracker so the tracker follows when this screen is visible.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Bill pay confirmation screen.
 */
public class BillPayConfirmationActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		actionBarWrapper.setTitle(R.string.terminal_success_screen_title);
		setContentLayout(R.layout.bill_pay_confirmation_activity, false, new int[]{R.id.bill_pay_confirmation_fragment});
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		AnalyticsTracker.activityPaused();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.activityResumed(this);
	}
}
