/*
 * Reacts to any network event by launching the AppLinkActivity's linkData through IntentLauncher,
 * passing the activity and null as the other arguments. The event message itself is ignored.
 */
package com.banking.bankinglibrary.activities;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

import app.core.IntentLauncher;

public final class AppLinkNetworkListener implements NetworkEventListener {
    public final AppLinkActivity activity;

    public AppLinkNetworkListener(AppLinkActivity appLinkActivity) {
        this.activity = appLinkActivity;
    }

    @Override
    public final void onNetworkEvent(Message error) {
        AppLinkActivity activity = this.activity;
        IntentLauncher.launch(activity.linkData, activity, null);
    }
}
