package com.obvora.internal.features.debug

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence

/**
 * Hands the debug screens the geofences and beacons that the location manager currently holds.
 */
class PulsateDebugDataManager {

    fun getAllGeofences(): MutableList<PulsateGeofence> = PulsateProvider.getDI().locationManager().getAllGeofences()

    fun getAllBeacons(): MutableList<PulsateBeacon> = PulsateProvider.getDI().locationManager().getAllBeacons()

    fun getActiveGeofences(): List<PulsateGeofence> = PulsateProvider.getDI().locationManager().getActiveGeofences()
}
