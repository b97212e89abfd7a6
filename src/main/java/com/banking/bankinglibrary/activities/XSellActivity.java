/*
 * Hosts the x-sell layout with the action bar hidden, passing true and fragment_xsell to
 * setContentLayout.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Container to launch x-sell offers
 */
public class XSellActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setVisible(false);
		setContentLayout(R.layout.activity_xsell, true, new int[]{R.id.fragment_xsell});
	}

	@Override
	public final boolean onMenuItemSelected(int item) {
		int id = item;
		// The home item hides the soft keyboard first, then falls through to the default handling.
		if (android.R.id.home == id) {
			hideKeyboard();
		}
		return super.onMenuItemSelected(item);
	}
}
