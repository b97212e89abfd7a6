package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
/**
 * One observer class for several merged lambdas (told apart by kind); each passes the LiveData
 * value, untyped, to its target.
 */
public final class ThreadObserver implements Observer {
    // which merged lambda this instance stands for
    public final int kind;
    public final Function1 target;

    public ThreadObserver(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        this.target.invoke(o);
    }
}
