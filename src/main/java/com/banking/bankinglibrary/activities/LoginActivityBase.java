/*
 * Hands the LoginActivity to the component from generatedComponent() once, through
 * LoginCallback.onLoginReady; the constructor registers LoginContextListener, whose callback calls
 * inject().
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class LoginActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public LoginActivityBase() {
        addOnContextAvailableListener(new LoginContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag turns repeat callbacks into no-ops.
        if (!dispatched) {
            dispatched = true;
            ((LoginCallback) generatedComponent()).onLoginReady((LoginActivity) this);
        }
    }
}
