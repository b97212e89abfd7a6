/*
 * Click handler that forwards the clicked view to MCWFragment.onMCWCancel, which holds the cancel
 * logic.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class MCWCancelClickListener implements View.OnClickListener {
	public final MCWFragment fragment;

  public MCWCancelClickListener(final MCWFragment fragment) {
    this.fragment = fragment;
  }

	@Override
	public void onClick(final View v) {
		this.fragment.onMCWCancel(v);
	}
}
