/*
 * Maps one debug log row for Room; logDate is derived from time when the object is built, and a
 * null uid lets SQLite assign the key on insert.
 */
package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One SDK debug log line (table pulsate_logs).
 */
@Entity(tableName = "pulsate_logs")
data class PulsateLogDBO(
    var tag: String = "",
    var message: String = "",
    var time: Long = System.currentTimeMillis(),
    var logDate: String? = PulsateUtils.getDate(time),
    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null
) {
    /**
     * Joins a fixed day.month.year pattern with the locale's default time format, recomputed on
     * every read.
     */
    val readableTime: String
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(time) + " " +
                DateFormat.getTimeInstance().format(Date(time))
}
