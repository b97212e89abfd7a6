package com.obvora.internal.features.feed.feed.ui;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;
public final class FeedCardObserver implements Observer {
    // Selects which fragment handler receives the observed value
    public final int kind;
    public final Function1 callback;

    /**
     * Kind and callback are final, so routing cannot change after construction.
     */
    public FeedCardObserver(int i, Function1 callback1) {
        this.kind = i;
        this.callback = callback1;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Function1 callback1 = this.callback;
        // Kind 0 sends the card state change to the feed fragment; any other kind sends it to the
        // card thread fragment.
        switch (i) {
            case 0:
                PulsateFeedFragment.handleFeedCardStateChange(callback1, obj);
                return;
            default:
                PulsateCardThreadFragment.handleCardThreadStateChange(callback1, obj);
                return;
        }
    }
}
