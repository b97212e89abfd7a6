/*
 * Opens the store listing for the running app's own package. It tries the store app first and
 * falls back to the web listing.
 */
package com.banking.bankinglibrary.controller;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update-required dialog's update button: opens the app's store page.
 */
public final class NetworkHolder implements DialogInterface.OnClickListener {

    private final BaseFragment fragment;

    public NetworkHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = fragment.requireContext().getPackageName();
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
