package com.obvora.internal.features.debug.ui.location.beacon.map;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
/**
 * One observer class for several screens' merged lambdas (told apart by the selector); each passes
 * the change to its callback.
 */
public final class PulsateDebugBeaconMapObserver implements Observer {
    public final Function1 callback;
    // which merged lambda this instance stands for
    public final int selector;

    public PulsateDebugBeaconMapObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }
}
