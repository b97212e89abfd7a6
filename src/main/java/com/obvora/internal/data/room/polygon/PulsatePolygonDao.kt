/*
 * Stores and reads polygon geofences through Room: an insert replaces any row with the same
 * primary key, the read emits one entity as a Single that fails when the table is empty, and a
 * delete clears the whole table.
 */
package com.obvora.internal.data.room.polygon

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsatePolygonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPolygonGeofences(polygonGeofence: PulsatePolygonGeofenceDBO)

    @get:Query("SELECT * FROM PulsatePolygonGeofences")
    val allPolygonGeofences: Single<PulsatePolygonGeofenceDBO>

    @Query("DELETE FROM PulsatePolygonGeofences")
    fun deleteAllPolygonGeofences()
}
