/*
 * Runs one transaction through MCWService and keeps the screen in step with it. On start it either
 * launches the service with a transaction built from the launch intent and the staged values, or
 * replays the controller's current state. Event-bus events are turned into messages that carry a
 * state ordinal in arg1 and are posted to StateHandler. StateHandler then switches the wait and
 * terminal fragments and the action buttons to match. The buttons shown on a result lead to the
 * repeat, save, cancel and logout handlers, and the save and cancel dialogs leave the screen once
 * confirmed. dialogOpen and backButtonEnabled survive recreation through the saved instance state.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWTerminalFragment;
import com.banking.bankinglibrary.activities.fragment.MCWWaitFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.MCWService;
import com.banking.bankinglibrary.utils.Utils;

import app.core.IntentLauncher;
import app.util.PreferenceStore;
import app.core.PrefsStore;
import app.core.StagedTransactionStore;
import events.AuthenticatingEvent;
import events.CompleteEvent;
import events.ErrorEvent;
import events.InitiatingEvent;
import interactor.CryptoBuyInteractor;
import router.CryptoBuyRouterInterface;
import session.SessionManager;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

public class MCWServiceActivity extends MCWServiceActivityBase {

	/**
	 * Dialog ids carried back in DialogConfirmationEvent; onDialogConfirmationEvent handles all
	 * three the same way.
	 */
	private static final int MCW_OK_DIALOG_CONFIRMATION_ID = 4;
	private static final int MCW_SAVE_SUCCESS_ID = 2;
	private static final int MCW_SAVE_FAILED_ID = 3;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String DIALOG_OPEN = "DIALOG_OPEN";
	private static final String BACK_BUTTON_ENABLED = "BACK_BUTTON_ENABLED";

	/**
	 * Instance used to check and clear the staged transaction; the static members of the same
	 * class supply the staged id, amount, store and restaging.
	 */
	public final StagedTransactionStore sessionHelper = new StagedTransactionStore();

	/**
	 * Passed to IntentLauncher.launch when a confirmation dialog is acknowledged.
	 */
	public CryptoBuyRouterInterface navigationHelper2;
	/**
	 * Shared SessionManager fetched in onCreate; its mcwState holds the state and error read by
	 * startTransactionIfIdle, the button handlers and notifyFragmentsRefresh.
	 */
	public SessionManager mcwController;
	/**
	 * Set in onAttachFragment by container id and read by StateHandler to switch views.
	 */
	public MCWWaitFragment waitFragment;
	public MCWTerminalFragment terminalFragment;

	/**
	 * Blocks showConfirmationDialog from stacking a second dialog; cleared when a confirmation
	 * event arrives.
	 */
	public boolean dialogOpen;
	/**
	 * onStart and onResume both register with the bus, so this flag keeps registration to once and
	 * lets onPause unregister only when registered.
	 */
	public boolean receiverRegistered;
	/**
	 * Becomes true only in the RESULT_SUCCESS branch of StateHandler; while false, onKeyDown
	 * swallows Back.
	 */
	public boolean backButtonEnabled;

	/**
	 * Created in onCreate; the bus handlers check it for null before posting.
	 */
	public StateHandler stateHandler;

	/**
	 * Stores only the state ordinal in arg1; StateHandler rebuilds it with values()[arg1], so both
	 * sides rely on the same enum order. Callers add any extra data, such as the error name.
	 */
	public static Message toMessage(MCWServiceState state) {
		Message m = new Message();
		m.arg1 = state.ordinal();
		return m;
	}

	/**
	 * Shows a non-cancelable dialog with a single OK button that posts a DialogConfirmationEvent
	 * carrying dialogId. While dialogOpen is set, a new request is dropped, not queued.
	 */
	public final void showConfirmationDialog(int dialogId, String desc) {
		if(!dialogOpen) {
			dialogOpen = true;
			ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
			Bundle args = new Bundle();
			args.putString("MCW_TITLE", null);
			args.putString("MCW_MESSAGE", desc);
			args.putString("MCW_POSITIVE_LABEL", Utils.getString(R.string.mcw_ok_dialog_btn));
			args.putParcelable("MCW_POSITIVE_EVENT", new DialogConfirmationEvent(dialogId));
			args.putString("MCW_NEGATIVE_LABEL", null);
			args.putParcelable("MCW_NEGATIVE_EVENT", null);
			args.putString("MCW_NEUTRAL_LABEL", null);
			args.putParcelable("MCW_NEUTRAL_EVENT", null);
			dialog.setArguments(args);
			dialog.setCancelable(false);
			FragmentManager manager = getSupportFragmentManager();
			dialog.show(manager, getClass().getName());
		}
	}

	/**
	 * Starts MCWService only when the controller is IDLE. Any other state is reposted to
	 * StateHandler, so onStart can rebuild the views after a restart without launching a second
	 * transaction.
	 */
	public final void startTransactionIfIdle() {
		CryptoBuyInteractor mcwState = mcwController.mcwState;
		if(mcwState.state == MCWServiceState.IDLE) {
			// The transaction always uses the US locale, whatever the device locale is.
			Locale mcwLocale = Locale.US;

			Intent launchIntent = getIntent();
			// A missing intent or extra gives null ids. The print-receipt flag is true when the
			// store is absent or holds no value.
			String routingNumber = launchIntent != null ? launchIntent.getStringExtra("interactionId") : null;
			String atmId = launchIntent != null ? launchIntent.getStringExtra("atmId") : null;
			PrefsStore store = StagedTransactionStore.getStore();
			boolean printReceipt = store != null ? store.readBoolean("KEY_MCW_PRINT_RECEIPT", true) : true;
			MCWTransaction transaction = new MCWTransaction(routingNumber, atmId, StagedTransactionStore.getStagedId(), StagedTransactionStore.getStagedAmount(), printReceipt, mcwLocale);
			Intent service = new Intent(this, MCWService.class);
			service.putExtra("mcwTransactionKey", transaction);
			startService(service);
		} else if(mcwState.state == MCWServiceState.RESULT_FAILED ){
			Message stateMsg;
			if(mcwState.error != null) {
				stateMsg = toMessage((MCWServiceState) mcwState.state);
				Bundle d = new Bundle();
				d.putString("KEY_ERROR", ((MCWError) mcwState.error).name());
				stateMsg.setData(d);
			} else {
				stateMsg = toMessage((MCWServiceState) mcwState.state);
			}
			stateHandler.sendMessage(stateMsg);
		} else {
			Message stateMsg = toMessage((MCWServiceState) mcwState.state);
			stateHandler.sendMessage(stateMsg);
		}
	}

	/**
	 * The tab argument is ignored; leaving always just finishes the activity.
	 */
	@Override
	public final void onScreenLeave(int showTab) {
		finish();
	}

	@Override
	public final StaticNavigationItem getCurrentNavItem() {
		return StaticNavigationItem.MOBILE_CASH;
	}

	/**
	 * The FETCH_AUTH_TOKEN, INITIATE_TRANSACTION and RESULT_SUCCESS branches of StateHandler use
	 * both fragments directly, so they expect both to have attached first.
	 */
	@Override
	public final void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		int fid = fragment.getId();
		if(R.id.fragment_mobile_cash_wait == fid) {
			waitFragment = (MCWWaitFragment) fragment;
		}
		else if(R.id.fragment_mobile_cash_terminal == fid) {
			terminalFragment = (MCWTerminalFragment) fragment;
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onAuthenticating(AuthenticatingEvent event) {
		Utils.isDebugMode();

		if(stateHandler != null) {
			Message msg = toMessage(MCWServiceState.FETCH_AUTH_TOKEN);
			stateHandler.sendMessage(msg);
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onComplete(CompleteEvent event) {
		Utils.isDebugMode();

		if(stateHandler != null) {
			Message msg = toMessage(MCWServiceState.RESULT_SUCCESS);
			stateHandler.sendMessage(msg);
		}
	}

	/**
	 * Home and Back start disabled and navigation hidden until a result arrives; a saved state
	 * then restores the dialog and Back flags.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setHomeEnabled(false);
		backButtonEnabled = false;
		dialogOpen = false;
		receiverRegistered = false;

		mcwController = SessionManager.getInstance();

		setNavigationVisibility(View.GONE);

		if(savedInstanceState != null) {
			dialogOpen = savedInstanceState.getBoolean(DIALOG_OPEN, false);
			backButtonEnabled = savedInstanceState.getBoolean(BACK_BUTTON_ENABLED, false);
		}

		// The handler holds the activity weakly, so queued messages don't keep a finished activity
		// alive, and messages arriving after it is gone are ignored.
		stateHandler = new StateHandler();
		stateHandler.activityRef = new WeakReference<>(this);

		int[] fids = { R.id.fragment_mobile_cash_wait, R.id.fragment_mobile_cash_terminal };
		setContentLayout(R.layout.mcw_service_activity, false, fids);

		// Track this new application activity.
		AnalyticsTracker.startTracking(this);
	}

	/**
	 * Each of the three known ids launches navigation and finishes; any other id only clears
	 * dialogOpen.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
		dialogOpen = false;
		int dialogId = event.id;

		switch(dialogId) {
		case MCW_SAVE_SUCCESS_ID:
		case MCW_SAVE_FAILED_ID: 	//deliberate fall through
		case MCW_OK_DIALOG_CONFIRMATION_ID:
			IntentLauncher.launch(navigationHelper2, this, null);
			finish();
			break;
		}
	}

	/**
	 * The error's enum name goes under KEY_ERROR so StateHandler can rebuild it with valueOf.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onError(ErrorEvent event) {
		Objects.toString(event.error);
		Utils.isDebugMode();

		if(stateHandler != null) {
			Message stateMsg = toMessage(MCWServiceState.RESULT_FAILED);
			Bundle d = new Bundle();
			d.putString("KEY_ERROR", event.error.name());
			stateMsg.setData(d);
			stateHandler.sendMessage(stateMsg);
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onInitiating(InitiatingEvent event) {
		Utils.isDebugMode();
		if(stateHandler != null) {
			Message msg = toMessage(MCWServiceState.INITIATE_TRANSACTION);
			stateHandler.sendMessage(msg);
		}
	}

	/**
	 * Back is consumed in every state. It opens MCWActivity and finishes only after a success
	 * result has enabled it; otherwise it does nothing.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(backButtonEnabled) {
				Intent mcwActivity = new Intent(this, MCWActivity.class);
				startActivity(mcwActivity);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the staged transaction and the stored interaction id before showing the cancelled
	 * dialog, whose OK then leaves the screen.
	 */
	public void onMCWCancel(View v) {
		sessionHelper.clearStagedTransaction();
		PreferenceStore.remove("LastUsedInteractionId");
		showConfirmationDialog(MCW_OK_DIALOG_CONFIRMATION_ID, Utils.getString(R.string.mcw_transaction_cancelled));
	}

	public void onMCWLogout(View v) {
		sessionHelper.clearStagedTransaction();
		logout();
	}

	/**
	 * Expects the controller to hold an error. Resets the controller to IDLE, hides the result
	 * views and buttons, then picks the next step from the error's enum position: two positions
	 * retry in place, two clear the staged transaction and open MCWActivity, one opens
	 * MCWQRSetupActivity, and the rest only keep the views hidden.
	 */
	public void onMCWRepeat(View v) {

		// Read before the reset below replaces the state and its error.
		MCWError error = (MCWError) mcwController.mcwState.error;
		// reset controller state
		mcwController.mcwState = new CryptoBuyInteractor(null, MCWServiceState.IDLE);

		if(error.resetsInteractionId()) {
			//reset last used interactionId
			PreferenceStore.remove("LastUsedInteractionId");
		}

		findViewById(R.id.terminal_layout).setVisibility(View.GONE);

		actionBarWrapper.setHomeEnabled(false);
		setNavigationVisibility(View.GONE);

		findViewById(R.id.mobile_cash_logout).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
		findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);

		backButtonEnabled = false;

		// The retry cases work only because the state was just set to IDLE, which lets
		// startTransactionIfIdle start the service again.
		switch(error.ordinal()) {
		case 0:
		case 2:
			startTransactionIfIdle();
			break;

		case 1:
		case 4:
			sessionHelper.clearStagedTransaction();
			Intent i = new Intent(this, MCWActivity.class);
			startActivity(i);
			finish();
			break;

		case 5:

			Intent qrAct = new Intent(this, MCWQRSetupActivity.class);
			startActivity(qrAct);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Restages the current staged id and amount and reports the outcome in a dialog whose OK
	 * leaves the screen; with nothing staged the save counts as failed.
	 */
	public void onMCWSave(View v) {
		String msg;
		CryptoBuyInteractor mcwState = mcwController.mcwState;
		boolean saveStatus = false;
		MCWError error = (MCWError) mcwState.error;

		// These two errors also drop the stored interaction id before saving.
		if((error != null && error == MCWError.MCW_TID_MISMATCH) ||
		   (error != null && error == MCWError.MCW_OAUTH2_NETWORK_ERROR)) {
			//reset last used interactionId
			PreferenceStore.remove("LastUsedInteractionId");
		}

		if(sessionHelper.hasStagedTransaction()) {
			String emailAddress = StagedTransactionStore.getStagedId();
			float amt = StagedTransactionStore.getStagedAmount();
			saveStatus = StagedTransactionStore.stageTransaction(amt, emailAddress);
		}

		if(saveStatus) {
			msg = Utils.getString(R.string.mcw_transaction_saved);
			showConfirmationDialog(MCW_SAVE_SUCCESS_ID, msg);

		} else {
			msg = Utils.getString(R.string.mcw_transaction_save_failed);
			showConfirmationDialog(MCW_SAVE_FAILED_ID, msg);
		}
	}

	/**
	 * Unregisters so no bus events arrive while paused; onResume or onStart registers again.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if(receiverRegistered) {
			receiverRegistered = false;
			Utils.getEventBus().unregister(this);

		}
		AnalyticsTracker.stopTracking();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if(!receiverRegistered) {
			Utils.getEventBus().register(this);
			receiverRegistered = true;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(DIALOG_OPEN, dialogOpen);
		outState.putBoolean(BACK_BUTTON_ENABLED, backButtonEnabled);
	}

	/**
	 * Registers with the bus before startTransactionIfIdle, so events from the service it starts
	 * have a receiver. It also clears the stored scan time-out flag.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		if(!receiverRegistered) {
			Utils.getEventBus().register(this);
			receiverRegistered = true;
		}
		PrefsStore store = StagedTransactionStore.getStore();
		if(store != null) {
			store.remove("KEY_MCW_SCAN_TIMED_OUT");
		}
		startTransactionIfIdle();
	}

	/**
	 * Three errors drop the staged transaction before the base class refreshes the fragments.
	 */
	@Override
	public final void notifyFragmentsRefresh() {
		MCWError err = (MCWError) mcwController.mcwState.error;

		if(err != null && (err == MCWError.MCW_UNKNOWN_ERROR ||
		                   err == MCWError.MCW_INITIATE_BAD_REQUEST_ERROR ||
		                   err == MCWError.MCW_INTERACTION_NETWORK_ERROR)) {
			sessionHelper.clearStagedTransaction();
		}
		super.notifyFragmentsRefresh();
	}

	/**
	 * Announces only when accessibility is enabled, through the drop-shadow view, which must exist
	 * in the current layout.
	 */
	public final void announceForAccessibility2(int ttsResId) {
		AccessibilityManager accessibilityService = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
		if(accessibilityService != null && accessibilityService.isEnabled()) {
			View accessibilityShadow = findViewById(R.id.mobile_cash_drop_shadow);
			accessibilityShadow.announceForAccessibility(Utils.getString(ttsResId));
		}
	}

	/**
	 * Turns each state message into UI. The two progress states start the wait animation and set
	 * the wait text, RESULT_FAILED shows the error texts and the buttons the error allows, and
	 * RESULT_SUCCESS shows the success view and enables Back. Any other state changes nothing.
	 */
	public static final class StateHandler extends Handler {

		public WeakReference<MCWServiceActivity> activityRef;

		@Override
		public final void handleMessage(Message msg) {
			MCWServiceActivity activity = activityRef.get();
			if(activity != null) {
				MCWServiceState state = MCWServiceState.values()[msg.arg1];
				MCWWaitFragment wf = activity.waitFragment;
				MCWTerminalFragment tf = activity.terminalFragment;
				MCWWaitFragment.WaitHandler waitHandler;
				View vwContainer;

				switch(state) {
				case FETCH_AUTH_TOKEN: // network loading view
					waitHandler = wf.waitHandler;
					// running keeps a repeated progress state from starting a second cycle while
					// the wait handler is already running; the first tick is sent after 500 ms.
					if(waitHandler != null && !waitHandler.running) {
						waitHandler.running = true;
						waitHandler.sendEmptyMessageDelayed(100, 500L);
					}
					vwContainer = wf.rootView;
					if(vwContainer != null) {
						vwContainer.setVisibility(View.VISIBLE);
					}
					TextView mcwWaitText = (TextView) wf.findView(R.id.wait_text);
					if(mcwWaitText != null) {
						mcwWaitText.setText(Utils.getString(R.string.mcw_please_wait_authenticate));
					}

					activity.announceForAccessibility2(R.string.mcw_please_wait_authenticate);
					tf.successView.setVisibility(View.GONE);
					tf.errorView.setVisibility(View.GONE);
					break;

				case INITIATE_TRANSACTION:
					waitHandler = wf.waitHandler;
					if(waitHandler != null && !waitHandler.running) {
						waitHandler.running = true;
						waitHandler.sendEmptyMessageDelayed(100, 500L);
					}
					vwContainer = wf.rootView;
					if(vwContainer != null) {
						vwContainer.setVisibility(View.VISIBLE);
					}
					TextView mcwWaitTxt = (TextView) wf.findView(R.id.wait_text);
					if(mcwWaitTxt != null) {
						mcwWaitTxt.setText(Utils.getString(R.string.mcw_please_wait_initiate));
					}

					activity.announceForAccessibility2(R.string.mcw_please_wait_initiate);
					tf.successView.setVisibility(View.GONE);
					tf.errorView.setVisibility(View.GONE);
					break;

				case RESULT_FAILED: // error view
					MCWError error;
					// Rebuilds the error from its name; a message without KEY_ERROR shows
					// MCW_UNKNOWN_ERROR.
					String errorName = msg.getData().getString("KEY_ERROR");
					if(errorName != null) {
						error = MCWError.valueOf(errorName);

					} else {
						error = MCWError.MCW_UNKNOWN_ERROR;
					}

					// This branch null-checks both fragments, so it still updates the activity
					// views when a fragment is missing.
					if(wf != null) {
						waitHandler = wf.waitHandler;
						// Clearing running and removing pending ticks stops the wait animation.
						if(waitHandler != null) {
							waitHandler.running = false;
							waitHandler.removeMessages(100);
						}
						vwContainer = wf.rootView;
						if(vwContainer != null) {
							vwContainer.setVisibility(View.GONE);
						}
					}
					if(tf != null) {
						tf.successView.setVisibility(View.GONE);
						tf.errorView.setVisibility(View.VISIBLE);
						tf.errorTitleText.setText(Utils.getString(error.getErrorTtlResId()));
						String desc1 = Utils.getString(error.getErrorMsgResId());
						tf.errorMessageText.setText(desc1);

						vwContainer = tf.rootView;
						if(vwContainer != null) {
							AccessibilityManager accessibilityService = (AccessibilityManager) vwContainer.getContext().getSystemService(ACCESSIBILITY_SERVICE);
							if(accessibilityService != null && accessibilityService.isEnabled()) {
								tf.errorMessageText.announceForAccessibility(desc1);
							}
						}
					}

					activity.actionBarWrapper.setHomeEnabled(true);

					activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);
					// Each action button follows its own flag on the error, so the error decides
					// what the user can do next.
					activity.findViewById(R.id.mobile_cash_repeat).setVisibility(error.showRepeat() ? View.VISIBLE : View.GONE);
					activity.findViewById(R.id.mobile_cash_save).setVisibility(error.showSave() ? View.VISIBLE : View.GONE);
					activity.findViewById(R.id.mobile_cash_cancel).setVisibility(error.showCancel() ? View.VISIBLE : View.GONE);
					activity.findViewById(R.id.mobile_cash_logout).setVisibility(error.showLogout() ? View.VISIBLE : View.GONE);

					break;

				case RESULT_SUCCESS: // Ok / logout view
					waitHandler = wf.waitHandler;
					if(waitHandler != null) {
						waitHandler.running = false;
						waitHandler.removeMessages(100);
					}
					vwContainer = wf.rootView;
					if(vwContainer != null) {
						vwContainer.setVisibility(View.GONE);
					}

					// The announcement runs only when the success view first becomes visible, so a
					// replayed RESULT_SUCCESS, for example from onStart, does not announce it
					// again.
					if(tf.successView.getVisibility() != View.VISIBLE) {
						vwContainer = tf.rootView;
						if(vwContainer != null) {
							AccessibilityManager accessibilityService = (AccessibilityManager) vwContainer
									.getContext().getSystemService(ACCESSIBILITY_SERVICE);
							if(accessibilityService != null && accessibilityService.isEnabled()) {
								String tfAccessibleTxt =
										new StringBuilder().append(Utils.getString(R.string.mcw_initiated_transaction_message)).append(" ").append(Utils.getString(R.string.mcw_consult_atm_message)).append(" ").append(Utils.getString(R.string.mcw_ok_to_logout_message)).toString();
								tf.successMessageText.announceForAccessibility(tfAccessibleTxt);
							}
						}
						tf.successView.setVisibility(View.VISIBLE);
					}

					tf.errorView.setVisibility(View.GONE);
					activity.actionBarWrapper.setHomeEnabled(true);
					// Only this branch enables Back.
					activity.backButtonEnabled = true;
					activity.findViewById(R.id.terminal_layout).setVisibility(View.VISIBLE);

					activity.findViewById(R.id.mobile_cash_logout).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.mobile_cash_repeat).setVisibility(View.GONE);
					activity.findViewById(R.id.mobile_cash_save).setVisibility(View.GONE);
					activity.findViewById(R.id.mobile_cash_cancel).setVisibility(View.GONE);

					break;
				}
			}
		}
	}
}
