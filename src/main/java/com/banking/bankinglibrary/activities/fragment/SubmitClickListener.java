package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Submits the phone number typed on the shared secret screen.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment owner;

    public SubmitClickListener(P2PSharedSecretFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.onPhoneNumberSubmitted();
    }
}
