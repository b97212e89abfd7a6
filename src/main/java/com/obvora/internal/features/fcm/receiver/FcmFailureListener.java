package com.obvora.internal.features.fcm.receiver;

import io.reactivex.rxjava3.core.ObservableEmitter;

import com.google.android.gms.tasks.OnFailureListener;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.features.debug.PulsateLogTag;

/**
 * Routes a Play services task failure to one of two handlers, picked by kind. Target is typed
 * Object; kind 0 casts it to the token's emitter.
 */
public final class FcmFailureListener implements OnFailureListener {
    // selects the handler the failure is forwarded to
    public final int kind;
    public final Object target;

    public FcmFailureListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception error) {
        // Any kind other than 0 falls to the geofence branch, so an unexpected kind is not
        // rejected. For kind 0 a target of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                PulsateFirebaseMessagingService.Companion.onTokenFailure((ObservableEmitter) this.target, error);
                break;
            default:
                // the geofence manager's failed removal of its geofences is logged
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "removeGeofences - Error on removing geofences");
                break;
        }

    }
}
