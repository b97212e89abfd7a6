/*
 * Dialog item handler that passes the sort adapter and the chosen index to onListItemSelected. It
 * then cancels the dialog, which also fires any cancel listener set on that dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.adapters.SortByAdapter;

public final class PRListDialogClickListener implements DialogInterface.OnClickListener  {
	public final PRListFragment fragment;
	public final SortByAdapter adapter;

	public PRListDialogClickListener(final PRListFragment fragment, SortByAdapter adapter){
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.fragment.onListItemSelected(this.adapter, which);
		dialog.cancel();
	}
}
