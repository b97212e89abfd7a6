/*
 * Bridge that calls PostLoginConditionsBaseActivity.inject when the activity's context becomes
 * available. The base activity registers it in its constructor, and its conditionsShown flag makes
 * the callback body run at most once per instance.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls the activity's inject method when its context becomes available.
 */
public final class PostLoginConditionsContextListener implements OnContextAvailableListener {
    public final PostLoginConditionsBaseActivity activity;

    public PostLoginConditionsContextListener(PostLoginConditionsBaseActivity postLoginConditionsActivity) {
        this.activity = postLoginConditionsActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }

}
