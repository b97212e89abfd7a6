package com.obvora.internal.data.network.dto.response.location

import com.obvora.internal.data.model.location.PulsateGeofence

/**
 * A circular geofence as read by PulsateGeofenceDeserializer (location is [lng, lat] on the wire).
 */
data class PulsateGeofenceDTO(
    val guid: String,
    val type: String,
    val name: String,
    val radius: Int,
    val latitude: Double,
    val longitude: Double
) {
    fun asDomainModel() = PulsateGeofence(guid, type, name, radius, latitude, longitude, 0.0)
}
