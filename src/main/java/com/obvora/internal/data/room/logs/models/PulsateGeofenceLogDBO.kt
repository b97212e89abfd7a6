/*
 * Room row holding the send history of one geofence transition. Unless passed in, logUuid joins
 * guid, name, event and time with spaces, so the same transition always yields the same key. The
 * two getters only format stored fields for display.
 */
package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.android.gms.location.Geofence
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The send history of one geofence transition (table pulsate_geofence_logs); details grow as the send is retried.
 */
@Entity(tableName = "pulsate_geofence_logs")
data class PulsateGeofenceLogDBO(
    var geofenceGuid: String = "",
    var geofenceName: String = "",
    var geofenceEvent: Int = 0,
    var geofenceEventTime: Long = 0,
    var geofenceTriggeringLat: Double = 0.0,
    var geofenceTriggeringLng: Double = 0.0,
    var geofenceEventStatus: String = "",
    var geofenceEventStatusMessage: String = "",
    var geofenceEventDetails: String = "",
    @PrimaryKey
    var logUuid: String = "$geofenceGuid $geofenceName $geofenceEvent $geofenceEventTime"
) {

    @Ignore
    var isExpanded: Boolean = false

    val readableTime: String
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(geofenceEventTime) + " " +
                DateFormat.getTimeInstance().format(Date(geofenceEventTime))

    /**
     * Any code that is not a known transition shows as its number, so the default 0 reads "0".
     */
    val readableEvent: String
        get() = when (geofenceEvent) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "DWELL"
            else -> geofenceEvent.toString()
        }
}
