package com.obvora.internal.data.room.geofence.models

import java.util.Locale

/**
 * A transition recorded for one geofence; the uid key joins guid and transition so each geofence
 * holds one row per transition kind.
 */
class PulsateActiveGeofenceDBO(
        val guid: String,
        val transition: Int,
        val time_millis: Long,
        // Defaults to the guid and transition joined and upper-cased
        var uid: String = "${guid}${transition}".uppercase(Locale.getDefault())
)
