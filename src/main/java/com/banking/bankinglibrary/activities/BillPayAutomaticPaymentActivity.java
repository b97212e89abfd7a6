/*
 * Sets the automatic payments title, inflates a layout listing one fragment id,
 * bill_pay_automatic_payments_fragment, and then applies screen mode 0 once the content is in
 * place.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * BillPayAutomaticPaymentActivity displays automatic payments
 */
public class BillPayAutomaticPaymentActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitle(R.string.bill_pay_automatic_payment_screen_title);
		setContentLayout(R.layout.bill_pay_automatic_payments_activity, false, new int[]{R.id.bill_pay_automatic_payments_fragment});
		setScreenMode(0);
	}
}
