package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils

/**
 * One background-job log line (table pulsate_job_logs).
 */
@Entity(tableName = "pulsate_job_logs")
data class PulsateJobLogDBO(
    var tag: String = "",
    var message: String = "",
    var time: Long = System.currentTimeMillis(),
    var logDate: String? = PulsateUtils.getDate(time),
    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null
)
