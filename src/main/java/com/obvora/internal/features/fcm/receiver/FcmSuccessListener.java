package com.obvora.internal.features.fcm.receiver;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
/**
 * Passes a Play services task result, untyped, to the target of the merged lambda that kind
 * stands for (the token refresh or the geofence list).
 */
public final class FcmSuccessListener implements OnSuccessListener {
    // which merged lambda this instance stands for
    public final int kind;
    public final Function1 target;

    public FcmSuccessListener(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object event) {
        this.target.invoke(event);
    }
}
