/*
 * Switches the login screen between two stored user keys when the toggle changes. A true state
 * makes businessKey active and shows Crypto.mask(consumerKey) in the user ID field; false does the
 * reverse. In both cases the switch-user button is hidden, focus moves to an empty field,
 * chooseUserDialog is cleared and one preference flag is written as false. Only the true branch
 * also sets BmaCurrentUser.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import app.core.Crypto;
import app.util.PreferenceStore;
import kotlinx.coroutines.z_2;

public final class ToggleUserCallback implements Function1<Object, Object> {

    public final LoginFragment screen;

    public ToggleUserCallback(final LoginFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(final Object toggleState) {
        // Unboxing requires a Boolean; a null or any other type throws.
        final boolean isToggled = (Boolean) toggleState;
        screen.switchUserButton.setVisibility(View.INVISIBLE);
        final String consumerKey = z_2.y(true);
        final String businessKey = z_2.y(false);

        if (isToggled) {
            PreferenceStore.setActiveKey(businessKey);
            final String maskedKey = Crypto.mask(consumerKey);
            screen.userIdField.setMaskedText(maskedKey);
            screen.focusEmptyField();
            screen.chooseUserDialog = null;
            PreferenceStore.putBoolean(z_2.u(false), false);
            PreferenceStore.putBoolean("BmaCurrentUser", true);
        } else {
            PreferenceStore.setActiveKey(consumerKey);
            final String maskedKey = Crypto.mask(businessKey);
            screen.userIdField.setMaskedText(maskedKey);
            screen.focusEmptyField();
            screen.chooseUserDialog = null;
            PreferenceStore.putBoolean(z_2.u(true), false);
        }

        // Always returns null; the toggle reports nothing back.
        return null;
    }
}
