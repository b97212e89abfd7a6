/*
 * Stores the tapped TextView's text as SecondFactorToken in the P2P activity's savedFragmentState,
 * then refreshes the fragment so that state is read again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public final class PhoneTokenClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment owner;

    public PhoneTokenClickListener(P2PSharedSecretFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView, and savedFragmentState must not be null.
        String phone = ((TextView)v).getText().toString();
        Bundle bundle = this.owner.p2pActivity.savedFragmentState;
        bundle.putString("SecondFactorToken", phone);
        this.owner.p2pActivity.savedFragmentState = bundle;
        this.owner.p2pActivity.refreshFragment();
    }
}
