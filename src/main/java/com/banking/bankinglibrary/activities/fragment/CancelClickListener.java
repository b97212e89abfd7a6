/*
 * Cancel handler for the P2PSharedSecretFragment popup. It dismisses the dialog, asks the P2P
 * activity to refresh its fragment, and resets the static popupShown flag so the popup can open
 * again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment owner;
    public final Dialog dialog;

    public CancelClickListener(P2PSharedSecretFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.owner.p2pActivity.refreshFragment();
        P2PSharedSecretFragment.popupShown = false;
    }
}
