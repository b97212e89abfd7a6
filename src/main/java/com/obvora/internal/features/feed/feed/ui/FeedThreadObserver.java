package com.obvora.internal.features.feed.feed.ui;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
public final class FeedThreadObserver implements Observer {
    // Selects which fragment handler receives the observed value
    public final int kind;
    public final Function1 callback;

    /**
     * The callback is passed through unchanged to whichever static handler the kind selects.
     */
    public FeedThreadObserver(int i, Function1 callback1) {
        this.kind = i;
        this.callback = callback1;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Function1 callback1 = this.callback;
        // Kind 0 routes to the feed fragment; every other value, including negatives, falls to the
        // thread fragment handler.
        switch (i) {
            case 0:
                PulsateFeedFragment.handleFeedChange(callback1, obj);
                return;
            default:
                PulsateThreadFragment.handleThreadChange(callback1, obj);
                return;
        }
    }
}
