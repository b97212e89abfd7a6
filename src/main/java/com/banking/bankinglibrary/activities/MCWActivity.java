/*
 * Hosts the MCW input fragment, captured in onAttachFragment. Whenever the screen is left or
 * fragments are refreshed while the fragment's state is 1, its amount and account id are staged
 * through StagedTransactionStore. The activity is on the event bus only between onResume and
 * onPause: a saved-transaction event resets the session's MCW state and moves on to
 * MCWQRSetupActivity, and a cancelled-dialog event closes the screen unless it was opened from the
 * bottom navigation. The back key and taps outside a focused text field are handled through the
 * fragment.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWFragment;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import org.greenrobot.eventbus.Subscribe;
import events.DialogCancelledEvent;
import events.MCWTransactionSavedEvent;
import app.core.PrefsStore;
import app.core.StagedTransactionStore;
import interactor.CryptoBuyInteractor;
import session.SessionManager;
import tracking.AnalyticsTracker;

@Deprecated
public class MCWActivity extends IFSActivityController
{
	/** Fragment for handling the display of the mcw input **/
	public MCWFragment mcwFragment;

	/** Whether this Activity is registered with the event bus **/
	public boolean registered;

	/** Helper for staged transactions **/
	public final StagedTransactionStore mcwHelper = new StagedTransactionStore();

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		boolean fromBottomNav = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
		menuItemClicked = fromBottomNav;
		this.actionBarWrapper.setBackVisible(!fromBottomNav);
		this.actionBarWrapper.setStyle(0);

		setNavigationVisibility(View.VISIBLE);

		int[] focusFragmentIds = new int[1];
		focusFragmentIds[0] = R.id.fragment_mobile_cash_account;

		setContentLayout(R.layout.mcw_activity, false, focusFragmentIds);

		Utils.registerFeature("mcw_feature");

		AnalyticsTracker.setActivity(this);
	}

	/**
	 * States other than 1 leave without staging; the saved-transaction state is tracked only when
	 * stageTransaction returns true.
	 */
	@Override
	public final void onScreenLeave(int id)
	{
		if (1 == this.mcwFragment.state)
		{
			if (StagedTransactionStore.stageTransaction(this.mcwFragment.amount, this.mcwFragment.accountId))
			{
				AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_SAVED);
			}
		}
		super.onScreenLeave(id);
	}

	/**
	 * Applies the same staging rule as onScreenLeave before the fragments refresh.
	 */
	@Override
	public final void notifyFragmentsRefresh()
	{
		if (1 == this.mcwFragment.state)
		{
			if (StagedTransactionStore.stageTransaction(this.mcwFragment.amount, this.mcwFragment.accountId))
			{
				AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_SAVED);
			}
		}
		super.notifyFragmentsRefresh();
	}

	@Override
	public final void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);

		// onScreenLeave, notifyFragmentsRefresh, onKeyDown and dispatchTouchEvent read mcwFragment
		// directly, so the fragment at this id must attach before they run.
		if (R.id.fragment_mobile_cash_account == fragment.getId())
		{
			this.mcwFragment = (MCWFragment) fragment;
		}
	}

	@Override
	public final StaticNavigationItem getCurrentNavItem()
	{
		return StaticNavigationItem.MOBILE_CASH;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The flag keeps the activity from registering twice, which greenrobot EventBus rejects
		// with an exception.
		if (!registered)
		{
			Utils.getEventBus().register(this);
			registered = true;
		}

		AnalyticsTracker.setActivity(this);
		AnalyticsTracker.trackSection(IfsAppSection.MCW);
	}

	@Override
	public final void onPause()
	{

		// The tracker is cleared and the activity leaves the bus before super.onPause(), so no
		// events arrive while it is paused.
		AnalyticsTracker.clearActivity();
		if (registered)
		{
			registered = false;
			Utils.getEventBus().unregister(this);
		}

		super.onPause();
	}

	@Subscribe
	public void onProceed(MCWTransactionSavedEvent event)
	{
		// A new withdrawal starts idle, so the service screen runs it rather than showing how the last one ended.
		SessionManager.getInstance().mcwState = new CryptoBuyInteractor(null, MCWServiceState.IDLE);
		// finish() follows startActivity, so pressing back in the setup screen does not return
		// here.
		Intent intent = new Intent(this, MCWQRSetupActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is routed by fragment state: state 0 with an amount above 0 is set to 99 before
		// cancelling, state 1 is saved, and any other case goes to the fragment's onBackPressed.
		// For example, state 0 with amount 0 ends in onBackPressed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (0 == this.mcwFragment.state && 0 < this.mcwFragment.amount)
			{
				// cancel current state
				this.mcwFragment.state = 99;
				this.mcwFragment.onMCWCancel(null);
			} else if (1 == this.mcwFragment.state)
			{
				// save current state
				this.mcwFragment.onMCWSave(null);
			} else
			{
				this.mcwFragment.onBackPressed();
			}

			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the stored scan timeout flag.
	 */
	@Override
	public final void onStart()
	{
		super.onStart();
		// Runs on every start, including a return from another activity; nothing is removed when
		// the store is null.
		PrefsStore pss = StagedTransactionStore.getStore();

		if (pss != null)
		{
			pss.remove("KEY_MCW_SCAN_TIMED_OUT");
		}
	}

	/**
	 * Clears the focus and hides the keyboard when the user touches outside the focused text field.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		MCWFragment fragment = this.mcwFragment;
		// On ACTION_DOWN, the raw screen point is tested against the focused EditText's global
		// visible rect. For example, a touch at (500, 1200) against a rect of (0, 300)-(1080, 400)
		// falls outside, so focus is cleared and the keyboard hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View focused = fragment.getHostActivity() != null ? fragment.getHostActivity().getCurrentFocus() : null;
			if (focused instanceof EditText)
			{
				Rect rect = new Rect();
				focused.getGlobalVisibleRect(rect);
				if (!rect.contains((int) event.getRawX(), (int) event.getRawY()))
				{
					focused.clearFocus();
					((InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(focused.getWindowToken(), 0);
				}
			}
		}

		// The event always reaches super, so the touch is still delivered to the views.
		return super.dispatchTouchEvent(event);
	}

	@Subscribe
	public void onExit(DialogCancelledEvent event)
	{
		// menuItemClicked comes from the IS_BOTTOM_NAVIGATION_MENU_ITEM extra; when opened from
		// the bottom navigation, the activity stays open.
		if (!menuItemClicked)
			finish();
	}
}
