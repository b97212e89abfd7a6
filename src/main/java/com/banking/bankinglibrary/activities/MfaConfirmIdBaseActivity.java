package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Base class that passes the activity to its callback once, when a context becomes available.
 */
public abstract class MfaConfirmIdBaseActivity extends IFSActivityController {

    /**
     * Guards inject so the callback is called only once, even if the context becomes available
     * again.
     */
    public boolean confirmStarted = false;

    public MfaConfirmIdBaseActivity() {
        addOnContextAvailableListener(new MFAConfirmIdContextListener(this));
    }

    @Override
    public final void inject() {
        if (!confirmStarted) {
            confirmStarted = true;
            ((MFAConfirmIdCallback) generatedComponent()).onMFAConfirmIdReady(
                    (MFAConfirmIdActivity) this);
        }
    }
}
