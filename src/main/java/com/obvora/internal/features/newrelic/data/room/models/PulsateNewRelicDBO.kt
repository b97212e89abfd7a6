/*
 * Room entity for the new_relic table, where each row is one log entry with its epoch-millisecond
 * time, a date string, the log text and its type.
 */
package com.obvora.internal.features.newrelic.data.room.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "new_relic")
data class PulsateNewRelicDBO(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null, // auto-generated primary key
    @ColumnInfo(name="time_milis") val timeMilis:Long,
    @ColumnInfo(name="date")val date:String,
    @ColumnInfo(name="new_relic_log") val newRelicLog: String
    , @ColumnInfo(name="new_relic_log_type") val newRelicLogType: String

)
