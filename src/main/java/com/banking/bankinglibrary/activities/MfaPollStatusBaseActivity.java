package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Base class that passes the activity to its callback once, when a context becomes available.
 */
public abstract class MfaPollStatusBaseActivity extends IFSActivityController {

    /**
     * Makes sure the poll callback is called at most once per instance.
     */
    public boolean pollStarted = false;

    public MfaPollStatusBaseActivity() {
        addOnContextAvailableListener(new MfaPollStatusContextListener(this));
    }

    @Override
    public final void inject() {
        if (!pollStarted) {
            pollStarted = true;
            ((MFAPollStatusCallback) generatedComponent()).onMFAPollStatusReady(
                    (MFAPollStatusActivity) this);
        }
    }
}
