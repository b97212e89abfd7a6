package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.utils.Utils;
import events.DialogCancelledEvent;

/***
 * Posts a {@link DialogCancelledEvent} when the dialog is cancelled.
 */
public final class DialogCancelEventListener implements DialogInterface.OnCancelListener {

	/**
	 * Runs for any cancel, including the back button and touches outside the dialog.
	 */
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
        Utils.getEventBus().post(new DialogCancelledEvent());
	}
}
