package com.obvora.internal.features.fcm.receiver;

import cf.i_2;

import com.google.android.gms.tasks.OnFailureListener;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;

/**
 * Routes a Play services task failure to one of two handlers, picked by kind. Target is typed
 * Object and cast per branch, so the caller must pair each kind with the matching target type.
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
        // rejected. A target of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                PulsateFirebaseMessagingService.Companion.onRefreshTokenFailure((i_2) this.target, error);
                break;
            default:
                PulsateGeofenceManager.onDisableGeofencesFailure((PulsateGeofenceManager) this.target, error);
                break;
        }

    }
}
