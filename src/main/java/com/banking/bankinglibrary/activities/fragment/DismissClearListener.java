/*
 * Clears the subscription configuration fragment's activeDialog reference once a dialog is
 * dismissed, so the fragment no longer points at a dialog that has closed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {

    public final SRTCreateSubscriptionConfigurationFragment fragment;

    public DismissClearListener(final SRTCreateSubscriptionConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.activeDialog = null;
    }
}
