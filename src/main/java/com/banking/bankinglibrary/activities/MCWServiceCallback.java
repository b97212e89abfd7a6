/*
 * Receives the MCWServiceActivity once, from MCWServiceActivityBase.inject(), when its context
 * first becomes available.
 */
package com.banking.bankinglibrary.activities;

public interface MCWServiceCallback {
    void onMCWServiceReady(MCWServiceActivity result);
}
