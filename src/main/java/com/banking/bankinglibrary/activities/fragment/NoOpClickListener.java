package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Listener that keeps a reference to the fragment but does nothing when clicked.
 */
public final class NoOpClickListener
implements View.OnClickListener {
    
    public final Fragment fragment;
    
    /**
     * Constructor for the click listener.
     *
     */
    public NoOpClickListener(Fragment fragment) {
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
