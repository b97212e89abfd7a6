/*
 * Click handler that submits the phone number on the shared secret fragment, the same call the
 * keyboard Done action makes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class ResetClickListener implements android.view.View.OnClickListener {

    public final P2PSharedSecretFragment owner;

    public ResetClickListener(final P2PSharedSecretFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onPhoneNumberSubmitted();
    }
}
