/*
 * Hosts the add-payee screen by setting its title and then inflating a layout whose single listed
 * fragment id, fragment_addpayee, is passed to setContentLayout.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAddPayeeActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actionBarWrapper.setTitle(R.string.Add_payee_screen_title);
		
		setContentLayout(R.layout.bill_pay_add_payee_activity, false, new int[]{R.id.fragment_addpayee});
	}
	
}
