/*
 * Hands the PushNotificationLandingActivity to the component from generatedComponent() once,
 * through PushNotificationLandingCallback; the constructor registers
 * PushNotificationContextListener, whose callback calls inject(), and dispatched blocks later
 * dispatches.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public abstract class PushNotificationLandingBase extends IFSActivityController {
    public boolean dispatched = false;

    public PushNotificationLandingBase() {
        addOnContextAvailableListener(new PushNotificationContextListener(this));
    }

    @Override
    public final void inject() {
        if (!dispatched) {
            dispatched = true;
            ((PushNotificationLandingCallback) generatedComponent()).onPushNotificationLandingReady((PushNotificationLandingActivity) this);
        }
    }
}
