/*
 * Click handler that forwards the clicked view to MCWFragment.onMCWSave, which holds the save
 * logic.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class MCWSaveClickListener implements View.OnClickListener {
	public final MCWFragment fragment;

  public MCWSaveClickListener(final MCWFragment fragment) {
    this.fragment = fragment;
  }

	@Override
	public void onClick(final View v) {
		this.fragment.onMCWSave(v);
	}
}
