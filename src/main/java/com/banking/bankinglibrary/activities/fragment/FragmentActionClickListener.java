package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Sends the P2P error screen to the account detail screen.
 */
public final class FragmentActionClickListener
implements View.OnClickListener {
    
    public final P2PErrorFragment fragment;
    
    /**
     * Constructor for the click listener.
     *
     */
    public FragmentActionClickListener(P2PErrorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.navigateToAccountDetail();
    }
    
}
