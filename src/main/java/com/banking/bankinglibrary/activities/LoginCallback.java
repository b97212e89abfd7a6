/*
 * Receives the LoginActivity once, from LoginActivityBase.inject(), when its context first becomes
 * available.
 */
package com.banking.bankinglibrary.activities;

public interface LoginCallback {
    void onLoginReady(LoginActivity activity);
}
