/*
 * Hands the MFAAddChannelActivity to the component from generatedComponent() once, through
 * MFAAddChannelCallback; the constructor registers the listener that calls inject(), and
 * dispatched blocks any repeat.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class MFAAddChannelActivityBase extends IFSActivityController {
    public boolean dispatched = false;

    public MFAAddChannelActivityBase() {
        addOnContextAvailableListener(new MFAAddChannelContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((MFAAddChannelCallback) generatedComponent()).onMFAAddChannelReady((MFAAddChannelActivity) this);
        }
    }
}
