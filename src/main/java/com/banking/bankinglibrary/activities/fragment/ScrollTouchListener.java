package com.banking.bankinglibrary.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

/** Touch on the deposit form's scroll area: the amount entry loses focus and the keyboard closes. */
public final class ScrollTouchListener implements View.OnTouchListener {

    public final CheckDepositFragment fragment;
    public final int kind;

    public ScrollTouchListener(final CheckDepositFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.amountControl.clearFocus();
        fragment.hideKeyboard();
        // The touch still scrolls the form.
        return false;
    }
}
