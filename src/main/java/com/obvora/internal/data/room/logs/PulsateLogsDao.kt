/*
 * Room DAO for general log rows, read per tag in ascending timeMillis order (oldest first) through
 * an RxJava Single.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.data.room.logs.models.PulsateLogDBO

@Dao
interface PulsateLogsDao {
    /**
     * IGNORE drops a new row silently when its primary key already exists, so the first copy stays
     * and a later one with the same key is lost.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPulsateLog(pulsateLogDBO: PulsateLogDBO)

    @Query("DELETE FROM PulsateLogDBO")
    fun deletePulsateLogs()

    @Query("SELECT * FROM PulsateLogDBO WHERE tag=:tag  order by timeMillis asc")
    fun getAllPulsateLogsForTag(tag:String): Single<List<PulsateLogDBO>>
}
