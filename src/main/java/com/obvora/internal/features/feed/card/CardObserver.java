package com.obvora.internal.features.feed.card;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment;

import kotlin.jvm.functions.Function1;
/**
 * Forwards LiveData values to one of two fragment handlers, picked by kind, with the value left
 * untyped.
 */
public final class CardObserver implements Observer {
    // selects the handler the observed value is forwarded to
    public final int kind;
    public final Function1 target;

    public CardObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        // Kind 0 goes to the card back handler; every other kind goes to the feed fragment.
        switch (this.kind) {
            case 0:
                PulsateCardBackFragment.dispatchSelectedItem(this.target, o);
                break;
            default:
                PulsateFeedFragment.forwardFeedObserverValue(this.target, o);
                break;
        }

    }
}
