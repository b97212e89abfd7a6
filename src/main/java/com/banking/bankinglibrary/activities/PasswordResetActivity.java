package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import session.SessionManager;

/**
 * Forced password change: opened by the login screen when the server asks for a new password.
 */
public class PasswordResetActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.password_reset_activity, false, new int[]{R.id.password_reset_fragment});
        actionBarWrapper.setTitle(R.string.password_reset_new_hint);
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
    }
}
