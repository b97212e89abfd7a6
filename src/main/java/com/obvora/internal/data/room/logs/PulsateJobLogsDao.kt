/*
 * Coroutine DAO for job log rows: inserts replace a row on key conflict, and
 * deleteAllPulsateJobLogs clears the table. Reads return at most the 20 newest rows by jobTime,
 * and the older rows stay stored.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO

@Dao
interface PulsateJobLogsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPulsateJobLog(pulsateJobLogDBO: PulsateJobLogDBO)

    @Query("SELECT * FROM PulsateJobLogDBO ORDER BY jobTime desc limit 20")
    suspend fun getAllPulsateJobLog(): List<PulsateJobLogDBO>

    @Query("DELETE FROM PulsateJobLogDBO")
    suspend fun deleteAllPulsateJobLogs()
}
