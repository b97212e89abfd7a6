package com.obvora.internal.features.debug.ui.location.beacon.logs;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.feed.PulsateInboxActivity;
import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;
/**
 * One observer class serves four screens, and the selector routes each change to that screen's
 * static forwarder.
 */
public final class PulsateDebugBeaconLogObserver implements Observer {
    public final Function1 callback;
    // Picks which screen's handler receives the change
    public final int selector;

    public PulsateDebugBeaconLogObserver(int i, Function1 callback) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.selector;
        Function1 callback = this.callback;
        // Selectors 0 to 2 are matched exactly, and every other value, negatives included, falls
        // through to the card thread handler.
        switch (i) {
            case 0:
                PulsateDebugBeaconLogListFragment.invokeCopyHandler(callback, obj);
                break;
            case 1:
                PulsateDebugGeofenceLogListFragment.forwardEventTwo(callback, obj);
                break;
            case 2:
                PulsateInboxActivity.forwardNavigationEvent(callback, obj);
                break;
            default:
                PulsateCardThreadFragment.forwardIsSending(callback, obj);
                break;
        }
    }
}
