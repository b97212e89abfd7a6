/*
 * Declares the Room access for two tables, beacons and active_beacons. The insert and delete
 * functions block the calling thread, while the reads return RxJava Singles that PulsateBeaconRepo
 * moves onto its io and main-thread schedulers.
 */
package com.obvora.internal.data.room.beacon

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateBeaconDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActiveBeacon(activeBeaconDBO: PulsateActiveBeaconDBO)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBeacons(list: List<PulsateBeaconDBO>)

    @Query("DELETE FROM beacons")
    fun deleteAllBeacons()

    @Query("SELECT * FROM active_beacons")
    fun getAllActiveBeacons(): Single<List<PulsateActiveBeaconDBO>>

    /**
     * Room fails a single-row Single with EmptyResultSetException when no row matches, and the
     * repo reads that error as not found.
     */
    @Query("SELECT * FROM active_beacons WHERE uid = :uid")
    fun getActiveBeacon(uid: String): Single<PulsateActiveBeaconDBO>

    @Query("SELECT * FROM beacons")
    fun getAllBeacons(): Single<List<PulsateBeaconDBO>>

    @Query("SELECT * FROM beacons WHERE uid = :uid")
    fun getBeacon(uid: String): Single<PulsateBeaconDBO>
}
