/*
 * Callback contract through which a SettingsActivity is handed to a receiver.
 */
package com.banking.bankinglibrary.activities;

public interface SettingsActivityListener {
    void onSettingsActivity(SettingsActivity activity);
}
