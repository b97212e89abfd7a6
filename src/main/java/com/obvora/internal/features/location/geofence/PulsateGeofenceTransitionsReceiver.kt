/*
 * Receives geofence broadcasts and drops any that lack the type extra. For failed events it logs
 * the error code; otherwise it logs each triggering geofence's guid, name and transition, then
 * passes the whole event to the location manager taken from the dependency provider. The
 * request-id parsing only feeds the debug log, and the event itself is handled by
 * handleGeofencingEvent.
 */
package com.obvora.internal.features.location.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingEvent
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

class PulsateGeofenceTransitionsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "onReceive")

        val eventType = intent.getStringExtra(GEOFENCE_KEY)
        val geofencingEvent: GeofencingEvent? = GeofencingEvent.fromIntent(intent)

        when {
            // Only a missing type extra ends handling here, and its value is never compared. A
            // null GeofencingEvent falls through to the else branch, where the safe calls skip
            // both the logging and the hand-off.
            eventType == null -> {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "geofencingEvent == null || eventType == null")
            }
            geofencingEvent != null && geofencingEvent.hasError() -> {
                val errorMessage = geofencingEvent.errorCode
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "Geofence Event Failed. Error: $errorMessage")
            }
            else -> {
                val triggeringGeofences = geofencingEvent?.triggeringGeofences
                triggeringGeofences?.forEach {
                    val requestId = it.requestId
                    val event = geofencingEvent!!.geofenceTransition
                    // Request ids are built as "<guid>.<name>"
                    val parts = requestId.split(".").toTypedArray()
                    // For a request id "g1.Home" this gives guid "g1" and name "Home". With
                    // "g1.Home.East" the name is just "Home", because later segments are ignored.
                    val pulsateGuid = parts[0]
                    val geofenceName = parts[1]
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "PulsateGeofenceTransitionsReceiver received geofence event - Guid: $pulsateGuid Name: $geofenceName Event: $event")
                }
                val locationManagerPrivate = PulsateProvider.getDI().locationManager()
                geofencingEvent?.apply { locationManagerPrivate.handleGeofencingEvent(this) }
            }
        }
    }

    companion object {
        const val GEOFENCE_KEY = "GEOFENCE_TYPE"
        const val GEOFENCE_TYPE = "GEOFENCE"
    }
}
