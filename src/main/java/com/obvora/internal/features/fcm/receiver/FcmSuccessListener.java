package com.obvora.internal.features.fcm.receiver;

import com.google.android.gms.tasks.OnSuccessListener;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager$prepareGeofenceList$1;

import kotlin.jvm.functions.Function1;
/**
 * Routes a Play services task result to one of two handlers, picked by kind. The event is passed
 * through untyped, so each handler interprets it itself.
 */
public final class FcmSuccessListener implements OnSuccessListener {
    // selects the handler the result is forwarded to
    public final int kind;
    public final Function1 target;

    public FcmSuccessListener(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object event) {
        // Every kind other than 0 goes to the geofence list handler.
        switch (this.kind) {
            case 0:
                PulsateFirebaseMessagingService.Companion.onRefreshTokenSuccess(this.target, event);
                break;
            default:
                PulsateGeofenceManager$prepareGeofenceList$1.forwardResult(this.target, event);
                break;
        }

    }
}
