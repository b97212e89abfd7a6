package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;
import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Forwards LiveData values to one of three screen handlers, picked by kind. The value stays
 * untyped and each handler casts it.
 */
public final class FeedObserver implements Observer {
    // selects the handler the observed value is forwarded to
    public final int kind;
    public final Function1 target;

    public FeedObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        // Kinds 0 and 1 are explicit; every other value goes to the thread fragment handler.
        switch (this.kind) {
            case 0:
                PulsateInboxActivity.forwardUserDataEvent(this.target, o);
                break;
            case 1:
                PulsateCardThreadFragment.forwardSelectedFeedItem(this.target, o);
                break;
            default:
                PulsateThreadFragment.forwardViewModelValue(this.target, o);
                break;
        }

    }
}
