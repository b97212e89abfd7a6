/*
 * Room row for a beacon event, keyed by the uppercased concatenation of its three ids and the
 * event, and stamped with its creation time.
 */
package com.obvora.internal.data.room.beacon.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Locale

@Entity(tableName = "active_beacon_table")
data class PulsateActiveBeaconDBO(
    val id1: String,
    val id2: String,
    val id3: String,
    val event: String,
    @PrimaryKey(autoGenerate = false)
    var uid: String = (id1 + id2 + id3 + event).uppercase(Locale.getDefault()),
    var time_millis: Long = System.currentTimeMillis()
)
