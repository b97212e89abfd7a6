/*
 * Keyboard action handler for the phone number field that submits the number to the shared secret
 * fragment when the IME Done action fires.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorDoneActionListener implements TextView.OnEditorActionListener {

    public final P2PSharedSecretFragment owner;

    public EditorDoneActionListener(final P2PSharedSecretFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            owner.onPhoneNumberSubmitted();
        }
        // Returning false leaves the action unconsumed, so the default Done handling, such as
        // hiding the keyboard, still runs.
        return false;
    }
}
