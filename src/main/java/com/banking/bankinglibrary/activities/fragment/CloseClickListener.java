/*
 * Finishes the whole host activity of the quick balance fragment, so the screen closes rather than
 * only the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Closes the quick balance screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final QuickBalanceFragment fragment;

    public CloseClickListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
