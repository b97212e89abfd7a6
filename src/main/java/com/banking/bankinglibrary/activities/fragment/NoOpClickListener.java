package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Listener that keeps a reference to the fragment but does nothing when clicked.
 */
public final class NoOpClickListener
implements View.OnClickListener {
    
    public final DisclosureFragment fragment;
    
    /**
     * Constructor for the click listener.
     *
     */
    public NoOpClickListener(DisclosureFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * No operation on click.
     */
    @Override
    public void onClick(View view) {
        // This click listener intentionally has no action.
    }
    
}
