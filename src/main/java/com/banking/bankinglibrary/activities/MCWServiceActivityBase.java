/*
 * Hands the MCWServiceActivity to the component from generatedComponent() once, through
 * MCWServiceCallback; the constructor registers the listener that calls inject(), and dispatched
 * blocks repeats.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MCWServiceActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public MCWServiceActivityBase() {
        addOnContextAvailableListener(new MCWServiceContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((MCWServiceCallback) generatedComponent()).onMCWServiceReady((MCWServiceActivity) this);
        }
    }
}
