/*
 * Submits the phone number through its P2PSharedSecretFragment when the keyboard reports the done
 * action; every other action is ignored.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key on the shared secret phone field submits the number.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final P2PSharedSecretFragment owner;

    public EditorActionListener(P2PSharedSecretFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.owner.onPhoneNumberSubmitted();
        }
        // Returning false leaves the event unconsumed, so the keyboard's own handling of the
        // action still runs.
        return false;
    }
}
