/*
 * Shows locations on a map or list through the LocationFragment held in the layout, once the user
 * has accepted attribution; otherwise it sends them to DispAttributionActivity and closes. Action
 * bar items either recenter on the current location or switch between list and map, and
 * updateHeaderItems keeps the list and map icons in step with the fragment's listShown flag. The
 * search field, found in the window by setupSearchField, runs the fragment's searchLocation and
 * hides the keyboard, and tapping it hides the search-this-area button. Analytics get this
 * activity between onResume and onPause, and finish adds a fade transition unless
 * skipFadeAnimation is set.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import attribution.AttributionChecker;
import app.core.DeviceFeatures;
import session.SessionManager;
import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.controller.BaseFragment;

/**
 * Activity which displays location information on a map.
 */
public class LocationActivity extends IFSActivityController
{
	/**
	 * Looked up by R.id.fragment_location in onCreate; every use casts it to LocationFragment, so
	 * the fragment at that id must be one.
	 */
	public BaseFragment fragment;

	/** Text search field */
	public EditText searchField;

	/** Skip the fade in/out animation when finishing this activity. */
	public boolean skipFadeAnimation = false;

	/** Search this area button */
	public Button searchThisAreaButton;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// finish() plus return stop the rest of onCreate, so no map layout or action bar setup
		// happens for a user who has not accepted attribution.
		if (!AttributionChecker.hasAcceptedAttribution(getApplicationContext()))
		{
			startActivity(
				new Intent(Utils.appContext, DispAttributionActivity.class));

			this.finish();
			return;
		}

		// Logged-in and logged-out users get different layouts; the fragment_location lookup below
		// expects that fragment in both.
		int layoutId = SessionManager.getInstance().loggedIn ? R.layout.map_layout_login_activity
			: R.layout.map_layout_activity;

		int[] focusFragmentIds = new int[1];
		focusFragmentIds[0] = R.id.fragment_location;

		setContentLayout(layoutId, false, focusFragmentIds);
		// Reached before login too: the menu's signed-in actions show only to a logged-in user.
		setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
		fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_location);
		// True when launched from the bottom navigation, in which case no back arrow is shown.
		menuItemClicked = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		this.actionBarWrapper.setBackVisible(!menuItemClicked);
		// On tablets the menu resource follows whether the color asset is light, and the search
		// box lives in the action bar's custom layout.
		if (DeviceFeatures.isTablet())
		{
			if (ColorContainer.getInstance().assetIsLight())
			{
				actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu;
			} else
			{
				actionBarWrapper.menuResId = R.menu.ab_locations_tab_menu_dark;
			}

			// Only rebuild the action bar when the custom layout changes
			int searchLayout = R.layout.ab_location_search_text_tab;
			if (actionBarWrapper.customLayoutResId != searchLayout)
			{
				actionBarWrapper.customLayoutResId = searchLayout;
				actionBarWrapper.customLayoutChanged = true;
				actionBarWrapper.refresh();
			}
		}

		this.actionBarWrapper.setBackVisible(!menuItemClicked);

		ViewGroup g = (ViewGroup) this.findViewById(R.id.mapHost);
		if (g != null)
		{
			g.requestTransparentRegion(g);
		}

		// Kept so HideSearchAreaClickListener can hide it; it is null if the current layout has no
		// such button, which the listener checks.
		searchThisAreaButton = (Button) findViewById(R.id.search_this_area);
	}

	/**
	 * The current-location item recenters and clears any typed search; the list and map items both
	 * toggle the view, since only one of them is visible at a time; any other id goes to the
	 * superclass.
	 */
	@Override
	public final boolean onMenuItemSelected(int menuItem)
	{
		boolean handledMenuSelection;
		if (menuItem == R.id.app_header_currentlocation)
		{
			if (null != this.fragment)
			{
				((LocationFragment) fragment).showCurrentLocation();

				if (this.searchField != null)
				{
					this.searchField.getEditableText().clear();
				}
			}
			handledMenuSelection = true;
		} else if (menuItem == R.id.app_header_listlocation
			|| menuItem == R.id.app_header_maplocation)
		{
			((LocationFragment) fragment).toggleListMapView();
			// Runs after the toggle so updateHeaderItems reads the new listShown value and shows
			// the opposite icon.
			updateHeaderItems(true);
			handledMenuSelection = true;
		} else
		{
			handledMenuSelection = super.onMenuItemSelected(menuItem);
		}

		return handledMenuSelection;
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Sets the tracker's activity before tracking the LOCATIONS state; onPause clears it
		// again.
		AnalyticsTracker.setActivity(this);

		AnalyticsTracker.trackState(IfsAppState.LOCATIONS);

	}

	@Override
	public final void onPause()
	{
		super.onPause();

		AnalyticsTracker.clearActivity();
	}

	/**
	 * Setup the search field, in the ActionBar's custom view or in the screen's layout (both in the window)
	 */
	@Override
	public final void setupSearchField()
	{
		// Searching the whole decor view finds the field in either place; when it is absent,
		// searchField becomes null and the null checks elsewhere skip clearing it.
		View actionBarView = getWindow().getDecorView();

		if (actionBarView != null)
		{

			searchField = (EditText) actionBarView
				.findViewById(R.id.action_location_search_field);

			if (searchField != null)
			{
				searchField.setOnEditorActionListener(new SearchEditorActionListener());

				// Hide the "Search This Area" button when the user clicks the search field
				searchField.setOnClickListener(new HideSearchAreaClickListener());

				if (null != searchField)
				{
					searchField.setFocusable(true);
					searchField.setEnabled(true);
					searchField.setFocusableInTouchMode(true);
				}
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final StaticNavigationItem getCurrentNavItem()
	{
		return StaticNavigationItem.LOCATIONS;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 11111 is handled: RESULT_OK recenters on the current location and
		// empties the search text, and any other result code closes the activity.
		if (11111 == requestCode)
		{
			if (Activity.RESULT_OK == resultCode)
			{
				if (null != fragment)
				{
					((LocationFragment) this.fragment).showCurrentLocation();
				}

				if (this.searchField != null)
				{
					this.searchField.getEditableText().clear();
				}

			}

			else
			{
				finish();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void finish()
	{
		super.finish();

		// If we are not skipping the activity fade in/out
		// set the transition animations.
		if (!skipFadeAnimation)
		{
			// Called right after super.finish() so that it replaces the animation for this closing
			// transition.
			overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
		}
	}

	/**
	 * The Listener for the Location Search Field in the Location Activity. Runs the search and
	 * hides the soft keyboard.
	 */
	public final class SearchEditorActionListener implements TextView.OnEditorActionListener
	{

		/** {@inheritDoc} */
		@Override
		public final boolean onEditorAction(final TextView v, int actionId,
			KeyEvent event)
		{
			// Nothing happens without a fragment; the listener returns false in every case.
			if (null != fragment)
			{
				LocationFragment locationFragment = ((LocationFragment) fragment);
				try
				{
					// Search when the Enter key is pressed
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					{
						locationFragment
							.searchLocation(v.getText().toString());

						final InputMethodManager inputMgr = (InputMethodManager) locationFragment
							.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMgr.hideSoftInputFromWindow(
							locationFragment.getWindow().getDecorView()
								.getWindowToken(), 0);
					}

				} catch (Exception e)
				{
					// Without a key event (e.g. an IME action), search anyway
					locationFragment
						.searchLocation(v.getText().toString());

					final InputMethodManager inputMgr = (InputMethodManager) locationFragment
						.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(
						locationFragment.getWindow().getDecorView()
							.getWindowToken(), 0);
				}

			}
			// Return false to allow default event handling
			return false;
		}
	}

	/**
	 * Tapping the search field hides the search-this-area button; nothing changes when the button
	 * is missing or already hidden.
	 */
	public final class HideSearchAreaClickListener implements View.OnClickListener
	{

		/** {@inheritDoc} */
		@Override
		public void onClick(View v)
		{

			if (searchThisAreaButton != null && searchThisAreaButton.getVisibility() == View.VISIBLE)
			{
				searchThisAreaButton.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The instanceof test also rejects null, so focus changes reach the fragment only when a
		// LocationFragment sits at that id.
		if (getSupportFragmentManager()
			.findFragmentById(R.id.fragment_location) != null
			&& getSupportFragmentManager().findFragmentById(
				R.id.fragment_location) instanceof LocationFragment)
		{
			((LocationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_location))
					.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * Sets the header action bar's items
	 * 
	 * @param showListMapIcon whether to show list or map icon
	 */
	public final void updateHeaderItems(boolean showListMapIcon)
	{
		// The current-location item is always visible and enabled per showListMapIcon. On phones
		// with a fragment, exactly one of the list or map icons is visible: listShown true shows
		// the map icon, so with showListMapIcon false it is visible but disabled. On tablets or
		// without a fragment, the list icon's visibility and enabled state both follow
		// showListMapIcon, and the map icon is left unchanged.
		if (this.actionBarWrapper != null)
		{
			this.actionBarWrapper.setItemEnabled(R.id.app_header_currentlocation,
				showListMapIcon);
			this.actionBarWrapper.setItemVisible(R.id.app_header_currentlocation, true);


			if (this.fragment != null && !DeviceFeatures.isTablet())
			{

				if (((LocationFragment) fragment).listShown)
				{
					this.actionBarWrapper.setItemVisible(R.id.app_header_listlocation, false);
					this.actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, false);

					this.actionBarWrapper.setItemVisible(R.id.app_header_maplocation, true);
					this.actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, showListMapIcon);
				} else
				{
					this.actionBarWrapper.setItemVisible(R.id.app_header_listlocation, true);
					this.actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, showListMapIcon);

					this.actionBarWrapper.setItemVisible(R.id.app_header_maplocation, false);
					this.actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, false);
				}
			} else
			{

				this.actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, showListMapIcon);
				this.actionBarWrapper.setItemVisible(R.id.app_header_listlocation, showListMapIcon);
			}

		}
	}
}
