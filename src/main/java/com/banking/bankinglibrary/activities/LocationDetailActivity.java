/*
 * Shows the location detail fragment under a fixed title; the menu and the bottom navigation bar
 * are shown only to a logged-in user.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import session.SessionManager;

public class LocationDetailActivity extends IFSActivityController
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitle(R.string.locations_detail_screen_title);
		int[] focusFragmentIds = new int[1];
		focusFragmentIds[0] = R.id.fragment_location_detail;
		setContentLayout(R.layout.location_detail_activity, false, focusFragmentIds);
		setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);

		// bottomNav may be null, hence the check; for a logged-out user its visibility stays as
		// the layout set it.
		if (SessionManager.getInstance().loggedIn)
		{
			View bottomBar = this.bottomNav;
			if (bottomBar != null)
				bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
