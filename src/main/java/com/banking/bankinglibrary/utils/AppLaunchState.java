package com.banking.bankinglibrary.utils;

/**
 * How the app was launched, kept under the "app_state" preference: the first launch after
 * install, or the first launch after an upgrade.
 */
public enum AppLaunchState {
    APP_NEW_INSTALL("app_new_install"),
    APP_UPGRADE("app_upgrade");

    private final String stateName;

    AppLaunchState(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }
}
