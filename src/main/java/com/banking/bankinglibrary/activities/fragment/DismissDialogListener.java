package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Stateless, on click the current dialog is dismissed and no further action is taken.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Ignores which button was pressed.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
	}
}
