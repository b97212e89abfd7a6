/*
 * Hands this activity to the component from generatedComponent() once, through onAppLinkEvent; the
 * constructor registers the context-available listener that calls inject(), and dispatched blocks
 * repeats.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class AppLinkActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public AppLinkActivityBase() {
        addOnContextAvailableListener(new AppLinkContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((AppLinkActivityListener) generatedComponent()).onAppLinkEvent((AppLinkActivity) this);
        }
    }
}
