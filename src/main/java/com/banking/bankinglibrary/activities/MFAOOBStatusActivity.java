package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Status screen in the secure login flow. It has no back navigation and no custom menu.
 */
public class MFAOOBStatusActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int layoutResId = R.layout.mfa_oob_status_activity;
		// Home is disabled, so the user can't navigate up from this step.
		actionBarWrapper.setHomeEnabled(false);
		actionBarWrapper.setHomeIcon(R.drawable.drawer_no_back_icon);
		String title = Utils.getString(R.string.mfa_secure_login);
		actionBarWrapper.setTitle(title);
		// Signed out, Messages has no session to open; the logout item stays as the way back to the login.
		actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, false);
		
		//fids
		int[] fragmentIds = { R.id.fragment_mfaOOBStatus };
		setContentLayout(layoutResId, false, fragmentIds);
	}
}
