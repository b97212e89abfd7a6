/*
 * Submits a password change for the signed-in user. The account comes from decrypting the
 * session's userId, and the password and confirmation fields are passed exactly as typed, empty
 * strings included. They go in a ChangePasswordInfoObj through the fragment's
 * sendRequestWithLoading.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;
import app.core.Crypto;
import session.SessionManager;

public final class PasswordResetSubmitListener implements View.OnClickListener {
    public final PasswordResetFragment fragment;

    public PasswordResetSubmitListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String account = Crypto.decrypt(SessionManager.getInstance().userId);
        String password = this.fragment.passwordInput.getText().toString();
        String confirmPassword = this.fragment.confirmPasswordInput.getText().toString();
        this.fragment.sendRequestWithLoading(new ChangePasswordInfoObj(account, password, confirmPassword));
    }
}
