/*
 * Ties the Enter key of a login view to the login fragment. Enter calls onSessionExpired unless a
 * login is running, and Enter is consumed either way.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p>Tells the controller that the user has finished entering text.</p>
 */
public final class EnterKeyListener
        implements View.OnKeyListener {

    public final LoginFragment fragment;

    public EnterKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * <p>On Keyboard Enter Key Press.</p>
     */

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean _handled = false;

        switch (keyCode) {

            case KeyEvent.KEYCODE_ENTER:
                // Reads the static LoginFragment.loginInProgress flag. The event action is not
                // checked, so a press and its release each reach this branch.
                if (LoginFragment.loginInProgress == false) {
                    fragment.onSessionExpired();
                }
                _handled = true;
                break;

            default:
                break;
        }
        // Other keys return false so the view's default handling still runs.
        return _handled;
    }
}
