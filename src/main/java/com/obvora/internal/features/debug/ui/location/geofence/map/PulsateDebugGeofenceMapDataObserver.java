package com.obvora.internal.features.debug.ui.location.geofence.map;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Shares one observer class between the geofence map and the thread screen.
 */
public final class PulsateDebugGeofenceMapDataObserver implements Observer {
    public final Function1 callback;
    // Picks which screen's handler receives the change
    public final int selector;

    public PulsateDebugGeofenceMapDataObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.selector;
        Function1 callback = this.callback;
        // Only selector 0 goes to the geofence map, and every other value reaches the thread
        // fragment handler.
        switch (i) {
            case 0:
                PulsateDebugMapFragment.dispatchFencesUpdate(callback, obj);
                break;
            default:
                PulsateThreadFragment.invokeCallbackZero(callback, obj);
                break;
        }
    }
}
