/*
 * Room DAO for geofence log rows, following the same shape as the beacon log DAO. An insert with
 * an existing logUuid overwrites that row, and one query clears the whole table. The list reads
 * are ordered newest first by geofenceEventTime and are wrapped in RxJava Single. The status
 * filter needs an exact match, while the uuid lookups use LIKE substring matching.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO

@Dao
interface PulsateGeofenceLogsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO)

    @Query("DELETE FROM PulsateGeofenceLogDBO")
    fun deletePulsateGeofenceLogs()

    @Query("SELECT * FROM PulsateGeofenceLogDBO order by geofenceEventTime desc")
    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>>

    @Query("SELECT * FROM PulsateGeofenceLogDBO WHERE geofenceEventStatus=:status order by geofenceEventTime desc")
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>>

    @Query("SELECT * FROM PulsateGeofenceLogDBO WHERE logUuid LIKE '%' || :search || '%' order by geofenceEventTime desc")
    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>>

    /**
     * This query has no ORDER BY, so when several rows match, the single result is not defined by
     * it. When no row matches, the Single fails.
     */
    @Query("SELECT * FROM PulsateGeofenceLogDBO WHERE logUuid LIKE '%' || :logUuid || '%'")
    fun getPulsateGeofenceLog(logUuid:String): Single<PulsateGeofenceLogDBO>
}
