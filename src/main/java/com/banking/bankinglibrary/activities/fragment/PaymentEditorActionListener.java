/*
 * Calls the send-money fragment's onEditorDone when the keyboard's Done action fires; other
 * actions pass through.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PaymentEditorActionListener
        implements TextView.OnEditorActionListener {
    public final P2PSendMoneyFragment fragment;

    public PaymentEditorActionListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onEditorDone();
        }
        // Returning false, even after Done, lets the default handling run too, such as closing the
        // keyboard.
        return false;
    }
}
