/*
 * Adapts a Kotlin one-argument function to the LiveData Observer interface, so each value the
 * observed source emits is handed unchanged to the stored callback.
 */
package com.obvora.internal.features.feed.feed.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
public final class FeedCardObserver implements Observer {
    // which merged lambda this instance stands for
    public final int kind;
    public final Function1 callback;

    public FeedCardObserver(int i, Function1 callback1) {
        this.kind = i;
        this.callback = callback1;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }
}
