/*
 * Callback contract through which an AppLinkActivity is handed to a receiver.
 */
package com.banking.bankinglibrary.activities;

public interface AppLinkActivityListener {
    void onAppLinkEvent(AppLinkActivity activity);
}
