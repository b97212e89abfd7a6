package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Base class that passes the activity to its callback once, when a context becomes available.
 */
public abstract class PostLoginConditionsBaseActivity extends IFSActivityController {

    /**
     * Makes sure the post-login conditions callback is called only once.
     */
    public boolean conditionsShown = false;

    public PostLoginConditionsBaseActivity() {
        addOnContextAvailableListener(new PostLoginConditionsContextListener(this));
    }

    @Override
    public final void inject() {
        if (!conditionsShown) {
            conditionsShown = true;
            ((PostLoginConditionsCallback) generatedComponent()).onPostLoginConditionsReady(
                    (PostLoginConditionsActivity) this);
        }
    }
}
