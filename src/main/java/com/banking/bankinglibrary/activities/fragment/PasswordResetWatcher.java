/*
 * Forwards each text change, with the whole current text, to the fragment's
 * onConfirmPasswordTextChanged, so the fragment can react on every keystroke; the before and after
 * callbacks do nothing.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordResetWatcher implements TextWatcher {
    public final PasswordResetFragment fragment;

    public PasswordResetWatcher(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        this.fragment.onConfirmPasswordTextChanged(charSequence);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
