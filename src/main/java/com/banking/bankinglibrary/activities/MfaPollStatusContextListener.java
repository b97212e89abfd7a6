/*
 * Bridge that runs MfaPollStatusBaseActivity.inject once the activity's context is available. The
 * base activity registers it in its constructor, and its pollStarted flag stops repeat callbacks
 * from running the callback body twice.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls the activity's inject method when its context becomes available.
 */
public final class MfaPollStatusContextListener implements OnContextAvailableListener {
    public final MfaPollStatusBaseActivity activity;

    public MfaPollStatusContextListener(MfaPollStatusBaseActivity mfaPollStatusActivity) {
        this.activity = mfaPollStatusActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }

}
