/*
 * Deferred RxJava Action. When run, it passes the captured repository and geofence list to the
 * repository's static insertIntoDao helper, so the insert happens on whatever thread invokes run.
 */
package com.obvora.internal.data.room.geofence;

import java.util.ArrayList;
import java.util.List;

public final /* synthetic */ class GeofenceSaveTask implements io.reactivex.rxjava3.functions.Action {
    public final /* synthetic */ PulsateGeofenceRepo repo;
    public final /* synthetic */ List geofences;

    public /* synthetic */ GeofenceSaveTask(final PulsateGeofenceRepo repo, final ArrayList geofences) {
        this.repo = repo;
        this.geofences = geofences;
    }

    @Override
    public final void run() {
        PulsateGeofenceRepo.insertIntoDao(this.repo, this.geofences);
    }
}
