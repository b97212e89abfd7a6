package com.obvora.internal.data.room;

import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
// Forwards the wrapped callback to the consumer or mapper selected by kind.
public final class RoomCallbackDispatcher implements Function, Consumer {
    public final int kind;
    public final Function1 inner;

    /**
     * kind picks the target for both accept and apply, so one instance serves either role; an
     * unlisted kind falls to the default branch of whichever method is called.
     */
    public RoomCallbackDispatcher(int kind, Function1 inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                PulsateDebugBeaconLogListFragment.invokeShareHandler(inner, value);
                return;
            case 3:
                PulsateDebugGeofenceLogListFragment.forwardEventFour(inner, value);
                return;
            // Any kind other than 2 or 3, including 0, 1 and 5, reaches this branch when used as a
            // consumer.
            default:
                PulsateGeofenceManager.acceptWithCallback(inner, value);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return PulsateRoomManager.applyCallback(inner, value);
            case 1:
                return PulsateGeofenceRepo.applyCallback(inner, value);
            case 5:
                return PulsateSendGeofence.applyCallback(inner, value);
            // Any kind other than 0, 1 or 5, including 2 and 3, reaches this branch when used as a
            // mapper.
            default:
                return PulsateSessionManagerPrivate.applyCallback(inner, value);
        }
    }
}
