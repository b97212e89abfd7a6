/*
 * Hands the SettingsActivity to the component from generatedComponent() once, through
 * SettingsActivityListener; the constructor registers the listener that calls inject(), and
 * dispatched blocks repeats.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class SettingsActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public SettingsActivityBase() {
        addOnContextAvailableListener(new SettingsContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((SettingsActivityListener) generatedComponent()).onSettingsActivity((SettingsActivity) this);
        }
    }
}
