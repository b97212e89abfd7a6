package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Sends the disclosure fragment to the account detail screen.
 */
public final class FragmentActionClickListener
implements View.OnClickListener {
    
    public final DisclosureFragment fragment;
    
    /**
     * Constructor for the click listener.
     *
     */
    public FragmentActionClickListener(DisclosureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.navigateToAccountDetail();
    }
    
}
