/*
 * Click handler that passes action code 100 to the fragment's handleAction, whichever view was
 * clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class SRTViewClickListener implements View.OnClickListener {
	public final SRTViewFragment fragment;
  public SRTViewClickListener(final SRTViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    this.fragment.handleAction(100);
  }
}
