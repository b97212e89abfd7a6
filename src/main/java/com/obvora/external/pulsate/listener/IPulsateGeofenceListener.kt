package com.obvora.external.pulsate.listener

import com.google.android.gms.location.GeofencingEvent

/**
 * Told of every geofence transition the SDK receives, before it is sent.
 */
interface IPulsateGeofenceListener {
    fun onTrigger(geofencingEvent: GeofencingEvent)
}
