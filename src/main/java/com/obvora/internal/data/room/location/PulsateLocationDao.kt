/*
 * Declares location storage: one last-location record read by uid, history entries added one at a
 * time and read back as a single list, and a suspending delete of all history.
 */
package com.obvora.internal.data.room.location

import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO

import io.reactivex.rxjava3.core.Single

interface PulsateLocationDao {

    fun getLastLocation(uid: String): Single<PulsateLastLocationDBO>

    fun insertLastLocation(lastLocationDBO: PulsateLastLocationDBO)

    fun insertLocationHistory(locationHistoryDBO: PulsateLocationHistoryDBO)

    suspend fun deleteLocationHistory()

    fun getAllLocationHistory(): Single<List<PulsateLocationHistoryDBO>>
}
