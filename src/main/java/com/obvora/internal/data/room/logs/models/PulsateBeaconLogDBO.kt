/*
 * Room entity for one beacon event log. Its logUuid key defaults to the uuid, major, minor, event
 * and event time joined by spaces. Two events with all of these equal therefore share a key, and
 * the DAO's replace insert keeps only the later one.
 */
package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity
data class PulsateBeaconLogDBO
(
    var beaconUuid: String = "",
    var beaconMajor: String = "",
    var beaconMinor: String = "",
    var beaconEvent: String = "",
    var beaconEventTime: Long = 0,
    var beaconEventStatus: String = "",
    var beaconEventStatusMessage: String = "",
    var beaconEventDetails: String = "",
    @PrimaryKey
    var logUuid: String = "$beaconUuid $beaconMajor $beaconMinor $beaconEvent $beaconEventTime"
) {

    // @Ignore keeps this UI flag out of the table, so a row read back always starts collapsed.
    @Ignore
    var isExpanded: Boolean = false

    // Recomputed on every access: the date in dd.MM.yyyy, then a space, then the time in the
    // default locale's style, both taken from the same millisecond value.
    val readableTime: String
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(beaconEventTime) + " " +
                DateFormat.getTimeInstance().format(Date(beaconEventTime))
}
