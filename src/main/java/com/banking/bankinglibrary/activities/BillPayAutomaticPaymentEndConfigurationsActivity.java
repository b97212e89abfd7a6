/*
 * Titles the action bar, inflates the end-options layout with its one fragment id, sets screen
 * mode 0, and reports pause and resume to AnalyticsTracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * BillPayAutomaticPaymentEndConfigurationsActivity displays end options for automatic payment
 */
public class BillPayAutomaticPaymentEndConfigurationsActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_end_configuration_title);
		setContentLayout(R.layout.bill_pay_automatic_payment_end_configurations, false, new int[]{R.id.bill_pay_automatic_payment_end_configurations_fragment});
		setScreenMode(0);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		// Each pause here is matched by activityResumed in onResume, so the tracker sees both ends
		// of every visible period.
		AnalyticsTracker.activityPaused();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsTracker.activityResumed(this);
	}
}
