/*
 * Receives the MCWQRSetupActivity once, from MCWQRSetupActivityBase.inject(), when its context
 * first becomes available.
 */
package com.banking.bankinglibrary.activities;

public interface MCWQRSetupCallback {
    void onMCWQRSetupReady(MCWQRSetupActivity result);
}
