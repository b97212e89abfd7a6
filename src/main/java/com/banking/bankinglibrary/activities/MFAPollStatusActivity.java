/*
 * Sets up a signed-out secure-login screen with a single fragment container, home disabled, the
 * notification item hidden and the logout item retitled through the options menu.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public class MFAPollStatusActivity extends MfaPollStatusBaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int layoutResId = R.layout.mfa_poll_status_activity;
		actionBarWrapper.setHomeEnabled(false);
		actionBarWrapper.setHomeIcon(R.drawable.drawer_no_back_icon);
		String title = Utils.getString(R.string.mfa_secure_login);
		actionBarWrapper.setTitle(title);
		// Signed out, Messages has no session to open; Start over (the logout item) stays.
		actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, false);
		
		//fids
		int[] fragmentIds = { R.id.fragment_mfaPollStatus };
		setContentLayout(layoutResId, false, fragmentIds);
	}
	
	/**
	 * The base menu must already contain the logout item, since findItem's result is used directly
	 * before Utils.updateMenu runs.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.app_header_logout);
		item.setTitle(getString(R.string.mfa_start_over));
		Utils.updateMenu(menu);
		return true;
	}
}
