package com.obvora.internal.data.room.polygon.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity storing the polygon geofences as JSON.
 */
@Entity(tableName = "PulsatePolygonGeofences")
data class PulsatePolygonGeofenceDBO(
    val polygonJSON: String,
    @PrimaryKey
    var uid: Long = 1
)
