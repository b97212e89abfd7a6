/*
 * Domain form of one log entry; toDBO turns it into a table row, leaving uid empty and deriving
 * the date string from timeMilis.
 */
package com.obvora.internal.features.newrelic.domain.model

import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO
import com.obvora.internal.util.PulsateUtils

data class PulsateNewRelicLog(
    val timeMilis:Long,
    val newRelicLog: String,
    val newRelicLogType:String
) {
    /**
     * These values are stored in new_relic_log_type and are what the DAO's type queries match
     * against.
     */
    companion object{
        const val TYPE_GEOFENCE = "geofence"
        const val TYPE_PULSATE_ERROR = "pulsate_error"
        const val TYPE_ANR_EXCEPTION = "anr_exception"
        const val TYPE_CRASH = "crash"
        const val TYPE_BEACON = "beacon"
        const val TYPE_STATE = "state"
        const val TYPE_CAUGHT_EXCEPTION = "caught_exception"
        const val TYPE_LOG = "log"
        const val TYPE_TAG = "tag"
    }

    /**
     * A null uid lets Room's autoGenerate assign the key on insert.
     */
    fun toDBO() = PulsateNewRelicDBO(null, timeMilis, PulsateUtils.getDate(timeMilis), newRelicLog, newRelicLogType)
}
