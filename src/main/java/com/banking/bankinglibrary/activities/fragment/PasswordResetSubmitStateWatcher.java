/*
 * Text watcher for the password reset screen that calls onPasswordChanged on every change to the
 * watched text; the before and after callbacks do nothing.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordResetSubmitStateWatcher implements TextWatcher {

    public final PasswordResetFragment fragment;

    public PasswordResetSubmitStateWatcher(final PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged, so the fragment reacts before any afterTextChanged
        // callbacks.
        fragment.onPasswordChanged();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
