/*
 * Dialog button handler that asks the SRT view fragment to dismiss its alert dialog, whichever
 * button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class SRTViewDialogDismissListener implements DialogInterface.OnClickListener {
	public final SRTViewFragment fragment;
	public SRTViewDialogDismissListener(final SRTViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.fragment.dismissAlertDialog();
	}
}
