/*
 * Room DAO for beacon log rows. An insert replaces any row that has the same logUuid key, and a
 * single delete empties the table. Reads come back as RxJava Single values, and the list queries
 * sort newest first by beaconEventTime. Searches match logUuid as a substring, so any '%' or '_'
 * in the argument also acts as a LIKE wildcard.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

@Dao
interface PulsateBeaconLogsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO)

    @Query("DELETE FROM PulsateBeaconLogDBO")
    fun deletePulsateBeaconLogs()

    @Query("SELECT * FROM PulsateBeaconLogDBO order by beaconEventTime desc")
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>>

    @Query("SELECT * FROM PulsateBeaconLogDBO WHERE beaconEventStatus=:status order by beaconEventTime desc")
    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>>

    /**
     * Returns an empty list when nothing matches.
     */
    @Query("SELECT * FROM PulsateBeaconLogDBO WHERE logUuid LIKE '%' || :search || '%' order by beaconEventTime desc")
    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>>

    /**
     * The substring match can hit several rows, and this query has no ordering, so the Single
     * emits just one of them. With no match, Room's Single errors instead of emitting null.
     */
    @Query("SELECT * FROM PulsateBeaconLogDBO WHERE logUuid LIKE '%' || :logUuid || '%'")
    fun getPulsateBeaconLog(logUuid:String): Single<PulsateBeaconLogDBO>
}
