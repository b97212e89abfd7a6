/*
 * Interface the Hilt component implements so Hilt_SettingsFragment can inject a SettingsFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface SettingsFragmentInjector {
    void injectSettingsFragment(SettingsFragment fragment);
}
