/*
 * Clears the owner's activeSnackbar on every dismissal, whatever the event, so the fragment no
 * longer holds a reference to the closed snackbar.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissCallback extends Snackbar.Callback {
    public final SSOBrowserFragment owner;

    public SnackbarDismissCallback(SSOBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        owner.activeSnackbar = null;
    }
}
