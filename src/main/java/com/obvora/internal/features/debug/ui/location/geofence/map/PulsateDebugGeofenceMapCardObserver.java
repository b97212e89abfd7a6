package com.obvora.internal.features.debug.ui.location.geofence.map;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.card.PulsateCardFrontFragment;
import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * Shares one observer class among the geofence map, the card front and the thread screen.
 */
public final class PulsateDebugGeofenceMapCardObserver implements Observer {
    public final Function1 callback;
    // Picks which screen's handler receives the change
    public final int selector;

    public PulsateDebugGeofenceMapCardObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.selector;
        Function1 callback = this.callback;
        // Selectors 0 and 1 are matched exactly, and every other value reaches the thread fragment
        // handler.
        switch (i) {
            case 0:
                PulsateDebugMapFragment.notifyMapReadyLocation(callback, obj);
                break;
            case 1:
                PulsateCardFrontFragment.invokeResumeCallback(callback, obj);
                break;
            default:
                PulsateThreadFragment.invokeCallbackTwo(callback, obj);
                break;
        }
    }
}
