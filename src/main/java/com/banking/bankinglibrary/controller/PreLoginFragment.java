package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;

/**
 * The screen shown without a session: the login screen.
 */
public final class PreLoginFragment {

    public static Intent createLaunchIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }
}
