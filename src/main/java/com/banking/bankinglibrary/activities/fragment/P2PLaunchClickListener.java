package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.P2PActivity;

/**
 * Opens the P2P screen.
 */
public final class P2PLaunchClickListener implements View.OnClickListener {
    public final SendMoneyFragment launcherFragment;

    public P2PLaunchClickListener(SendMoneyFragment fragment) {
        this.launcherFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Not used.
        int NONE = SendMoneyFragment.NONE;
        Context context = this.launcherFragment.appContext;
        Intent intent = new Intent(context, P2PActivity.class);
        launcherFragment.startActivity(intent);
        // Called after the start request returns, before P2PActivity is shown.
        launcherFragment.afterLaunch();

    }
}
