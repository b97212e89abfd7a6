/*
 * Room data access for screen records, inserting one row or reading or deleting every row through
 * suspending calls.
 */
package com.obvora.internal.features.analytics.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

@Dao
interface PulsateAnalyticsDao {

    ///////////////////////////
    // Screen Records
    ///////////////////////////

    @Insert
    suspend fun insertScreenRecord(pulsateScreenRecord: PulsateScreenRecordDBO)
    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @Query("select * from pulsate_screen_record")
    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO>
    @Query("delete from pulsate_screen_record")
    suspend fun deleteAllScreenRecords()

}
