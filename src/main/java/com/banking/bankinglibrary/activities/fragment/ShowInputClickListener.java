/*
 * Click handler that swaps the hint text for the phone number input and submit button. It then
 * focuses the input, opens the soft keyboard on it, and marks that a new number is being entered.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ShowInputClickListener implements android.view.View.OnClickListener {

    public final P2PSharedSecretFragment owner;
    public final TextView hintView;

    public ShowInputClickListener(final P2PSharedSecretFragment owner, final TextView textView) {
        this.owner = owner;
        this.hintView = textView;
    }

    @Override
    public void onClick(View v) {
        hintView.setVisibility(View.GONE);
        owner.phoneNumberInput.setVisibility(View.VISIBLE);
        owner.submitButton.setVisibility(View.VISIBLE);
        // Focus comes before showSoftInput, because the input method only honours a show request
        // for the focused view.
        owner.phoneNumberInput.requestFocus();
        InputMethodManager manager = (InputMethodManager)owner.systemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(owner.phoneNumberInput, 0);
        owner.newNumberEntered = true;
    }
}
