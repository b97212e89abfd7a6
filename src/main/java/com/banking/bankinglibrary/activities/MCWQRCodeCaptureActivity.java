/*
 * Hosts the QR reader fragment with the screen kept on. It turns each scanner event from the event
 * bus, received between onResume and onPause, into an activity result and then finishes. A decode
 * returns the scanned interaction and ATM ids with RESULT_OK, unless the interaction id matches
 * the last one stored. That repeat, a timeout and a reader error all return result code 11, told
 * apart only by their extras. The dialogOpen flag survives recreation through the saved instance
 * state.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;
import org.greenrobot.eventbus.Subscribe;
import events.DecodeEvent;
import events.QRReaderErrorEvent;
import events.ScannerCloseEvent;
import events.ScannerTimeoutEvent;
import app.util.PreferenceStore;
import tracking.AnalyticsTracker;

public class MCWQRCodeCaptureActivity extends IFSActivityController
{

	/** During Create, was a dialog open **/
	private static final String LOCAL_DIALOG_OPEN = "LOCAL_DIALOG_OPEN";

	/** Bool to track if the dialog is open **/
	public boolean dialogOpen;

	/** Whether this Activity is registered with the event bus **/
	public boolean registered;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitle(R.string.mcw_qrcode_capture_screen_title);
		actionBarWrapper.setMenuVisible(false);

		setNavigationVisibility(View.VISIBLE);
		// Both flags start false and dialogOpen is then restored from the saved bundle when the
		// activity is recreated.
		this.dialogOpen = false;
		this.registered = false;

		if (null != savedInstanceState)
		{
			this.dialogOpen = savedInstanceState.getBoolean(MCWQRCodeCaptureActivity.LOCAL_DIALOG_OPEN);
		}

		// The screen stays on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentLayout(R.layout.mcw_qrcode_capture_activity, false, new int[] { R.id.fragment_qrcode_reader });
		AnalyticsTracker.setActivity(this);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		AnalyticsTracker.setActivity(this);

		// Guards against a double registration, which EventBus rejects.
		if (!this.registered)
		{
			Utils.getEventBus().register(this);
			this.registered = true;
		}
	}

	@Override
	public final void onPause()
	{
		if (this.registered)
		{
			this.registered = false;

			Utils.getEventBus().unregister(this);
		}
		AnalyticsTracker.clearActivity();
		super.onPause();

	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key.
		outState.putBoolean(MCWQRCodeCaptureActivity.LOCAL_DIALOG_OPEN, this.dialogOpen);
	}

	@Subscribe
	public void onHandleDecodeEvent(DecodeEvent event)
	{
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds on every decode, whatever the outcome.
		vibrator.vibrate(200);
		String interID = PreferenceStore.getString("LastUsedInteractionId");
		// For example, with "A" stored, a scan of "A" returns code 11 with
		// DOUBLE_SCAN_ERROR_EVENT, while a scan of "B" stores "B" and returns RESULT_OK.
		boolean interactionIDsMatch = (interID != null) && interID.equals(event.interactionId);
		if (interactionIDsMatch)
		{
			Intent intent = new Intent();
			intent.putExtra("DOUBLE_SCAN_ERROR_EVENT", Boolean.TRUE);
			setResult(11, intent);
			finish();
		} else
		{
			// Storing the new id first means that scanning the same code again is reported as a
			// repeat.
			PreferenceStore.putString("LastUsedInteractionId", event.interactionId);
			Intent mcwCloseIntent = new Intent();
			mcwCloseIntent.putExtra("interactionId", event.interactionId);
			mcwCloseIntent.putExtra("atmId", event.atmId);
			setResult(RESULT_OK, mcwCloseIntent);
			finish();
		}

	}

	@Subscribe
	public void onQRCodeScannerCloseEvent(ScannerCloseEvent event)
	{
		// The caller receives RESULT_CANCELED with no extras.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Subscribe
	public void onQRCodeScannerTimeoutEvent(ScannerTimeoutEvent event)
	{
		Intent qrSetup = new Intent();
		qrSetup.putExtra("LOCAL_TIMEOUT_EVENT", true);
		// Shares result code 11 with the other error paths, so the caller must check which extra
		// is present.
		setResult(11, qrSetup);
		finish();
	}

	@Subscribe
	public void onQRCodeReaderErrorEvent(QRReaderErrorEvent event)
	{
		Intent qrSetup = new Intent();
		// Passes the enum constant's name, so the caller can restore it with valueOf.
		qrSetup.putExtra("LOCAL_READER_ERROR_EVENT", event.errorType.name());
		setResult(11, qrSetup);
		finish();
	}

	@Subscribe
	public void onDialogConfirmationEvent(DialogConfirmationEvent event)
	{
		// The flag is cleared before finishing, so it is not saved as open.
		this.dialogOpen = false;
		finish();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens MCWQRSetupActivity instead of returning a result, and returning true consumes
		// the key; finishing without setResult gives the caller RESULT_CANCELED.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(this, MCWQRSetupActivity.class);
			startActivity(intent);
			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


}
