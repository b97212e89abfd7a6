/*
 * Click handler that starts P2PActivity from the confirmation fragment's stored app context, then
 * calls the fragment's afterLaunch hook.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.P2PActivity;

/**
 * Opens the P2P screen.
 */
public final class P2PLaunchClickListener implements View.OnClickListener {
    public final P2PSendMoneyConfirmationFragment launcherFragment;

    public P2PLaunchClickListener(P2PSendMoneyConfirmationFragment fragment) {
        this.launcherFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int NONE = P2PSendMoneyConfirmationFragment.NONE;
        Context context = this.launcherFragment.appContext;
        Intent intent = new Intent(context, P2PActivity.class);
        launcherFragment.startActivity(intent);
        // Runs only after startActivity has been requested, so the fragment's follow-up never
        // precedes the launch.
        launcherFragment.afterLaunch();

    }
}
