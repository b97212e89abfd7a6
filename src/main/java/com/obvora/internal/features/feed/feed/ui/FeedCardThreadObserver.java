package com.obvora.internal.features.feed.feed.ui;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;
public final class FeedCardThreadObserver implements Observer {
    // Selects which fragment handler receives the observed value
    public final int kind;
    public final Function1 callback;

    /**
     * Kind is fixed at construction, so one instance always calls the same handler.
     */
    public FeedCardThreadObserver(int i, Function1 callback1) {
        this.kind = i;
        this.callback = callback1;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Function1 callback1 = this.callback;
        // Only kind 0 reaches the feed card handler; any other kind goes to the card thread
        // handler.
        switch (i) {
            case 0:
                PulsateFeedFragment.handleFeedCardChange(callback1, obj);
                return;
            default:
                PulsateCardThreadFragment.handleCardThreadChange(callback1, obj);
                return;
        }
    }
}
