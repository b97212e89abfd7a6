package com.obvora.internal.features.debug.ui.location.geofence.map;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Shares one observer class between the geofence map and the thread screen.
 */
public final class PulsateDebugGeofenceMapRefreshObserver implements Observer {
    public final Function1 callback;
    // Picks which screen's handler receives the change
    public final int selector;

    public PulsateDebugGeofenceMapRefreshObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.selector;
        Function1 callback = this.callback;
        // Only selector 0 goes to the map, and every other value reaches the thread fragment
        // handler.
        switch (i) {
            case 0:
                PulsateDebugMapFragment.notifyMapReadyUpdate(callback, obj);
                break;
            default:
                PulsateThreadFragment.invokeCallbackOne(callback, obj);
                break;
        }
    }
}
