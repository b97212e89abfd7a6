/*
 * Sets up a signed-out secure-login screen with one fragment container. The action bar gets a
 * title and has home and the notification item turned off, and the logout item is retitled. On a
 * first creation it clears the phone field's shared entered text. Analytics tracking runs from
 * onResume to onPause and records the add-new-number state on each resume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.tab.components.PhoneTextView;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;

public class MFAAddChannelActivity extends MFAAddChannelActivityBase {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutResId = R.layout.mfa_add_channel_activity;
		actionBarWrapper.setHomeEnabled(false);
		actionBarWrapper.setHomeIcon(R.drawable.drawer_no_back_icon);
		String title = Utils.getString(R.string.mfa_secure_login);
		actionBarWrapper.setTitle(title);
		// Signed out, Messages has no session to open; Start over (the logout item) stays.
		actionBarWrapper.setMenuItemVisible(R.id.app_header_notification, false);
		
		//fids
		int[] fragmentIds = { R.id.fragment_mfaAddChannel };
		setContentLayout(layoutResId, false, fragmentIds);

		// reset edt text
		View tfrAmntView = findViewById(R.id.tfrAmntEditTxt);
		// Only on a first creation; after recreation the entered text is kept. enteredText is
		// static, so it is cleared on the class before refresh redraws this view.
		if(tfrAmntView != null && tfrAmntView instanceof PhoneTextView && savedInstanceState == null) {
			PhoneTextView phoneTextView = (PhoneTextView) tfrAmntView;
			PhoneTextView.enteredText = "";
			phoneTextView.refresh();
		}

	}

	/**
	 * Retitles the logout item after the base class builds the menu, so the menu is expected to
	 * contain that item, then passes the menu to Utils.updateMenu.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.app_header_logout);
		item.setTitle(getString(R.string.mfa_start_over));
		Utils.updateMenu(menu);
		return true;
	}
	
	@Override
	public final void onPause() {
		super.onPause();

		AnalyticsTracker.stopTracking();
	}
	
	/**
	 * Tracking restarts on every resume and stops in onPause, so each visit records the state
	 * again.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		AnalyticsTracker.trackState(IfsAppState.MFA_ADD_NEW_NUMBER);
	}
	

}
