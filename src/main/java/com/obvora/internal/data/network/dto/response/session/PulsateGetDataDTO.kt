/*
 * Turns the nearby-places answer into PulsateGetData, mapping each geofence and beacon to its
 * domain type.
 */
package com.obvora.internal.data.network.dto.response.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO

/**
 * The geofences and beacons around the given location.
 */
data class PulsateGetDataDTO(
    @SerializedName("geofences") @Expose var geofences: List<PulsateGeofenceDTO>? = null,
    @SerializedName("beacons") @Expose var beacons: List<PulsateBeaconDTO>? = null
) {
    /**
     * A missing geofences or beacons key gives an empty list, so the result never holds a null
     * list.
     */
    fun asDomainModel() = PulsateGetData(
        geofences?.map { it.asDomainModel() } ?: arrayListOf(),
        beacons?.map { it.asDomainModel() } ?: arrayListOf()
    )

    /**
     * A beacon identifier whose major and minor values are read as strings. Each missing part
     * becomes an empty string. PulsateStartAndGetDataDTO reuses this type for its beacons.
     */
    data class PulsateBeaconDTO(
        @SerializedName("uuid") @Expose var uuid: String? = null,
        @SerializedName("major") @Expose var major: String? = null,
        @SerializedName("minor") @Expose var minor: String? = null
    ) {
        fun asDomainModel() = PulsateBeacon(uuid ?: "", major ?: "", minor ?: "")
    }
}
