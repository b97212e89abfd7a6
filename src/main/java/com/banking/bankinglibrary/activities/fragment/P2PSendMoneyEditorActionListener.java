/*
 * Editor action listener that submits the amount when the keyboard's Done action fires. It always
 * returns false, so the editor's default handling of the action still runs after submitAmount.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class P2PSendMoneyEditorActionListener implements TextView.OnEditorActionListener {

    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyEditorActionListener(final P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE){
            this.fragment.submitAmount();
        }

        return false;
    }
}
