package com.obvora.internal.features.analytics.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @name = name of screen recorded
 * @startAt = start of session
 * @endAt = when session was closed
 * @timeSpent = time spent on screen
 */
@Entity(tableName = "screen_records")
data class PulsateScreenRecordDBO(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("start_at") var startAt: Long,
    @Expose @SerializedName("end_at") var endAt: Long,
    @Expose @SerializedName("time_spent") var timeSpent: Double,
) {
    /**
     * Times are whole seconds since the epoch; integer division drops the milliseconds, so
     * timeSpent is always a whole number, e.g. startAt 100, now 160.9 s gives endAt 160 and
     * timeSpent 60.0.
     */
    fun setEndAt() {
        val time = System.currentTimeMillis() / 1000
        timeSpent = (time - startAt).toDouble()
        endAt = time
    }

    /**
     * Get the readable time
     */
    fun getReadableTime(): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe; output uses the
        // device locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // startAt and endAt are stored in seconds; the formatter expects milliseconds
        return "${sdf.format(startAt * 1000)} - ${sdf.format(endAt * 1000)}"
    }
}
