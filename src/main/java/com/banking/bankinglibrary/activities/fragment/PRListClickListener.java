/*
 * Click handler that passes action code 2001 to the fragment's handleAction, whichever view was
 * clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class PRListClickListener implements View.OnClickListener {
    public final PRListFragment fragment;
    public PRListClickListener(final PRListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleAction(2001);
	  }
}
