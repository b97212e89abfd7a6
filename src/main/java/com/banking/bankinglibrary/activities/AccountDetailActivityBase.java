/*
 * Hands this activity to the component from generatedComponent() exactly once, through
 * AccountDetailActivityListener; the constructor registers the context-available listener that
 * triggers inject().
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class AccountDetailActivityBase extends IFSActivityController {
    /**
     * Set by the first inject() so that every later call does nothing.
     */
    public boolean dispatched = false;

    public AccountDetailActivityBase() {
        addOnContextAvailableListener(new AccountDetailContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((AccountDetailActivityListener) generatedComponent()).onAccountDetailActivity((AccountDetailActivity) this);
        }
    }
}
