/*
 * Dialog button handler that ends the session of an AdaptiveConversionFragment and returns to
 * login, whichever button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

import app.core.Crypto;

public final class AdaptiveConversionLogoutListener implements android.content.DialogInterface.OnClickListener {
    public final AdaptiveConversionFragment fragment;

    public AdaptiveConversionLogoutListener(AdaptiveConversionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int option) {
        int unusedValue = AdaptiveConversionFragment.staticValue;
        AdaptiveConversionFragment fragment = this.fragment;
        // The steps run in a fixed order: Crypto's stored string is overwritten, session data is
        // cleared, LoginActivity is started from the host context, and only then is the screen
        // finished.
        Crypto.putSecureString(kotlinx.coroutines.z_2.x(), "");
        fragment.clearSessionData();
        fragment.startActivity(new Intent(fragment.hostContext(), LoginActivity.class));
        fragment.finishScreen();
    }
}
