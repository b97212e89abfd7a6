/*
 * Builds the body for reporting a geofence transition. The raw transition code and trigger
 * coordinates have no @Expose. Default parameters turn them into the serialized event name and
 * current_location.
 */
package com.obvora.internal.data.network.dto.request.event

import com.google.android.gms.location.Geofence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSendGeofenceEventsBody (
    @Expose @SerializedName("guid") val guid: String,
    @Expose @SerializedName("alias") val alias: String,
    @Expose @SerializedName("geofence_guid") val geofence_guid: String,
    val event: Int,
    val triggeringLat: Double,
    val triggeringLng: Double,
    @Expose @SerializedName("event") var eventName: String = when(event) {
        Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
        /**
         * Any other transition code gives an empty event name.
         */
        Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
        else -> ""
    },
    @Expose @SerializedName("current_location") var currentLocation: List<Double>? =
        if(triggeringLat != 0.0 && triggeringLng != 0.0) {
            arrayListOf(triggeringLat, triggeringLng)
        } else {
           // No location is sent if either coordinate is exactly 0.0, for example latitude 0.0
           // with longitude 12.5.
           null
        }
) {
}
