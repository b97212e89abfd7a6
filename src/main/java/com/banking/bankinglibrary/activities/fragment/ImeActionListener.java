/*
 * Hides the soft keyboard from the login user id field when an editor action comes with Enter, and
 * never consumes the action.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ImeActionListener
        implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public ImeActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for actions from the keyboard's action button, and getKeyCode then throws;
        // the catch hides the keyboard in that case too.
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) fragment.systemService("input_method");
                imm.hideSoftInputFromWindow(fragment.userIdField.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            InputMethodManager imm = (InputMethodManager) fragment.systemService("input_method");
            imm.hideSoftInputFromWindow(fragment.userIdField.getWindowToken(), 0);
        }
        // Returning false leaves the action to the view's default handling.
        return false;
    }
}
