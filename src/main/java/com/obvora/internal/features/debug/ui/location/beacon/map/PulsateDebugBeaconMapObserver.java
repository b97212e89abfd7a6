package com.obvora.internal.features.debug.ui.location.beacon.map;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Shares one observer class between the beacon map and the thread screen.
 */
public final class PulsateDebugBeaconMapObserver implements Observer {
    public final Function1 callback;
    // Picks which screen's handler receives the change
    public final int selector;

    public PulsateDebugBeaconMapObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.selector;
        Function1 callback = this.callback;
        // Only selector 0 goes to the beacon map, and every other value reaches the thread
        // fragment handler.
        switch (i) {
            case 0:
                PulsateDebugBeaconMapFragment.invokeBeaconsCallback(callback, obj);
                break;
            default:
                PulsateThreadFragment.invokeCallbackThree(callback, obj);
                break;
        }
    }
}
