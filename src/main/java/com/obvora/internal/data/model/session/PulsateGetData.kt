/*
 * Pairs a list of geofences with a list of beacons as one immutable value.
 */
package com.obvora.internal.data.model.session

import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence

data class PulsateGetData(
    val geofences: List<PulsateGeofence>,
    val beacons: List<PulsateBeacon>
)
