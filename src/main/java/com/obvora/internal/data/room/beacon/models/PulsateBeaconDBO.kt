/*
 * Room row for a beacon identified by uuid, major and minor, stored under a derived uppercase key
 * and convertible to the PulsateBeacon model.
 */
package com.obvora.internal.data.room.beacon.models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.data.model.location.PulsateBeacon
import java.util.Locale

@Keep
@Entity(tableName = "beacon_table")
data class PulsateBeaconDBO(
    val uuid: String,
    val major: String,
    val minor: String,
    @PrimaryKey(autoGenerate = false)
    var uid: String = (uuid + major + minor).uppercase(Locale.getDefault())
) {
    /**
     * Drops the derived uid: a row keyed "AB12", built from uuid "ab", major "1" and minor "2",
     * maps back to just those three values.
     */
    fun toPulsateBeacon(): PulsateBeacon {
        return PulsateBeacon(
            uuid,
            major,
            minor
        )
    }
}
