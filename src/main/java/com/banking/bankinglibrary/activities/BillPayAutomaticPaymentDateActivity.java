/*
 * Shows the automatic payment date chooser in its single fragment, under a titled action bar with
 * a visible back button, and reports pause and resume to AnalyticsTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * BillPayAutomaticPaymentDateActivity displays the date choosing UI
 */
public class BillPayAutomaticPaymentDateActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bill_pay_automatic_payment_date_activity, false,
				new int[]{R.id.bill_pay_automatic_payment_date_fragment});
		actionBarWrapper.setTitle(Utils.getString(R.string.bill_pay_payment_date_title));
		actionBarWrapper.setBackButtonVisible(true);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Paired with activityResumed in onResume, so the tracker learns both when this screen
		// comes to the foreground and when it leaves.
		AnalyticsTracker.activityPaused();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.activityResumed(this);
	}
}
