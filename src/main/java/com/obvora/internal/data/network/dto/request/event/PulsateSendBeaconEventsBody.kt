/*
 * Builds the body for reporting a beacon event. The caller supplies guid, the alias is read from
 * the stored user record, and the nested beacon object is built from the same beacon and event.
 */
package com.obvora.internal.data.network.dto.request.event

import android.location.Location

import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.altbeacon.beacon.Beacon

data class PulsateSendBeaconEventsBody (
    val pulsateUserDataDBO: PulsateUserDataDBO,
    val beacon: Beacon,
    val event: String,
    val lastLocation: Location?,
    @Expose @SerializedName("guid") val guid: String,
    @Expose @SerializedName("alias") val alias: String = pulsateUserDataDBO.alias,
    @Expose @SerializedName("beacon") val beacon_event: PulsateBeaconEventBody = PulsateBeaconEventBody(beacon, event = event),
    @Expose @SerializedName("current_location") var currentLocation: List<Double>? =
        if (pulsateUserDataDBO.sendLocationWithBeacons && lastLocation != null && lastLocation.provider != "null") {
            /**
             * Coordinates are sent as [latitude, longitude], for example [52.1, 4.3].
             */
            arrayListOf(lastLocation.latitude, lastLocation.longitude)
        } else {
            // No location is sent when the user record disables sending location with beacons,
            // when there is no last location, or when its provider string is "null".
            null
        }
) {

}
