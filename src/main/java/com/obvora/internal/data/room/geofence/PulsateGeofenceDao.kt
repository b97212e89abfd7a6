/*
 * Room DAO for stored geofences and active geofence records. Inserts overwrite rows whose primary
 * key already exists, and lookups return RxJava Singles.
 */
package com.obvora.internal.data.room.geofence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO

@Dao
interface PulsateGeofenceDao {
    /**
     * REPLACE deletes any existing row with the same primary key before inserting, so sending a
     * geofence again updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGeofences(geofences: List<PulsateGeofenceDBO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActiveGeofence(activeGeofence: PulsateActiveGeofenceDBO)

    /**
     * Clears only geofence_table; rows in active_geofence_table stay.
     */
    @Query("DELETE FROM geofence_table")
    fun deleteAllGeofences()

    /**
     * Returns Single rather than a plain row; the query looks up by fenceUid, not by the table's
     * primary key.
     */
    @Query("SELECT * FROM active_geofence_table WHERE fenceUid = :uid")
    fun getActiveGeofence(uid: String): Single<PulsateActiveGeofenceDBO>

    /**
     * When no row has this guid, the Single fails rather than emitting null.
     */
    @Query("SELECT * FROM geofence_table WHERE guid = :guid")
    fun getGeofenceWithGuid(guid: String): Single<PulsateGeofenceDBO>

    @Query("SELECT * FROM geofence_table")
    fun getAllGeofences(): Single<List<PulsateGeofenceDBO>>
}
