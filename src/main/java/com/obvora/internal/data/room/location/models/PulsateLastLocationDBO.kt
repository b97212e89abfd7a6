/*
 * Room entity holding one latitude/longitude pair; the default uid "1" gives every default-keyed
 * row the same key.
 */
package com.obvora.internal.data.room.location.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PulsateLastLocationDBO
    (
        val latitude: Double,
        val longitude: Double,
        @PrimaryKey
        var uid: String = "1"
)
