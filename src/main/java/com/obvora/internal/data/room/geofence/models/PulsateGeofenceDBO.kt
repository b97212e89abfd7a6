/*
 * Holds one geofence's guid, coordinates as strings, name, integer radius and type.
 */
package com.obvora.internal.data.room.geofence.models

data class PulsateGeofenceDBO(
        val guid: String,
        val lat: String,
        val lng: String,
        val name: String,
        val radius: Int,
        val type: String
)
