/*
 * Dialog button handler that launches the fragment's navigationHelper target through
 * IntentLauncher, using the fragment's activity and a null third argument, and then marks
 * registration complete.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.core.IntentLauncher;

public final class P2PSubmitClickListener implements DialogInterface.OnClickListener {
    public final P2PRegistrationFragment fragment;

    public P2PSubmitClickListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IntentLauncher.launch(fragment.navigationHelper, fragment.getActivity(), null);
        fragment.onRegistrationComplete();
    }
}
