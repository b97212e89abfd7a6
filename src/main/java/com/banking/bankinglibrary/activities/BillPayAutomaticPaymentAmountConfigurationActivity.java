/*
 * Lays out the single automatic payment amount fragment, then titles the action bar, makes its
 * back button visible and sets screen mode 0, with no further lifecycle handling beyond the base
 * class.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * BillPayAutomaticPaymentAmountConfigurationActivity hosts the automatic payment amount screen.
 */

public class BillPayAutomaticPaymentAmountConfigurationActivity extends IFSActivityController{
   
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.automatic_payment_amount_activity_layout, false, new int[]{R.id.automatic_payment_amount_fragment});
		actionBarWrapper.setTitle(R.string.automatic_payment_amount_title);
		actionBarWrapper.setBackButtonVisible(true);
		setScreenMode(0);
	}
}
