package com.banking.bankinglibrary.activities.fragment;

import app.core.Crypto;
import kotlin.jvm.functions.Function1;
import session.SessionManager;

/**
 * Runs when a user id is chosen from the stored list on the login screen.
 */
public final class MaskedTextCallback implements Function1<Object, Object> {
    public final LoginFragment owner;

    public MaskedTextCallback(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        String userId = (String) value;
        // The chosen id is the business user when it is the one saved as such; a null value would
        // throw here.
        SessionManager.getSession().bmaCurrentUser = userId.equals(Crypto.getSecureString(kotlinx.coroutines.z_2.y(true)));
        this.owner.userIdField.setMaskedText(userId);
        this.owner.focusEmptyField();
        // The chooser is dropped so a later request builds a new one.
        this.owner.chooseUserDialog = null;
        LoginFragment.LoginHost host = this.owner.host;
        if (host != null) {
            host.onLoginHostReady();
        }

        return null;
    }
}
