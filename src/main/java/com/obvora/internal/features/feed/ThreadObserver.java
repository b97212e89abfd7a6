package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Forwards LiveData values to one of two handlers, picked by kind. The observed value is passed
 * through uncast.
 */
public final class ThreadObserver implements Observer {
    // selects the handler the observed value is forwarded to
    public final int kind;
    public final Function1 target;

    public ThreadObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        // Only kind 0 reaches the inbox alert handler; all other kinds go to the refreshing
        // handler.
        switch (this.kind) {
            case 0:
                PulsateInboxActivity.forwardAlertEvent(this.target, o);
                break;
            default:
                PulsateCardThreadFragment.forwardIsRefreshing(this.target, o);
                break;
        }

    }
}
