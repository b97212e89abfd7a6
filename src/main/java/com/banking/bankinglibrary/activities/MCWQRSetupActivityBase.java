/*
 * Hands the MCWQRSetupActivity to the component from generatedComponent() once, through
 * MCWQRSetupCallback; the constructor registers the listener that calls inject(), and dispatched
 * blocks repeats.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MCWQRSetupActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public MCWQRSetupActivityBase() {
        addOnContextAvailableListener(new MCWQRSetupContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((MCWQRSetupCallback) generatedComponent()).onMCWQRSetupReady((MCWQRSetupActivity) this);
        }
    }
}
