/*
 * Click handler that forwards to the static P2PFragment.onSendMoneyClicked with the fragment it
 * was built with.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class P2PFragmentClickListener implements View.OnClickListener {
    public final P2PFragment fragment;
    public P2PFragmentClickListener (final P2PFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        P2PFragment.onSendMoneyClicked(fragment);
    }
}
