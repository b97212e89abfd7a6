/*
 * Declares the Room queries for the new_relic log table, plus two lookups in user_data_tbl and a
 * read of settings_table. Callers store a row with insertNewRelic, read rows oldest first, either
 * all of them or those of one type, and remove them by uid, by type or all at once.
 */
package com.obvora.internal.features.newrelic.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

@Dao
interface PulsateNewRelicDao {

    /**
     * With IGNORE, a row whose uid already exists is skipped without an error; a null uid lets
     * Room generate a new key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNewRelic(pulsateCrashDBO: PulsateNewRelicDBO)

    /**
     * Rows come back in ascending time_milis, so the oldest entry is first.
     */
    @Query("""
            SELECT * FROM new_relic ORDER BY time_milis ASC
        """
    )
    suspend fun getAllNewRelic(): List<PulsateNewRelicDBO>

    @Query("""
            DELETE FROM new_relic WHERE uid=:uid 
        """
    )
    /**
     * Removes at most one row, because uid is the primary key.
     */
    suspend fun deleteNewRelicWithUid(uid:Long)

    @Query("""
            DELETE FROM new_relic WHERE new_relic_log_type=:type
        """
    )
    /**
     * Removes every row whose type equals the given string, for example "crash".
     */
    suspend fun deleteNewRelicWithType(type:String)

    @Query("""
             DELETE FROM new_relic
        """
    )
    suspend fun deleteAllNewRelic()

    /**
     * Uses the same type match and oldest-first order as the two queries above.
     */
    @Query("""
            SELECT * FROM new_relic WHERE new_relic_log_type=:type ORDER BY time_milis ASC
        """
    )
    suspend fun getAllNewRelicWithType(type:String): List<PulsateNewRelicDBO>

    @Query("""
        SELECT * FROM user_data_tbl
        WHERE user_alias=:alias
        """)
   suspend fun getUserDataForAlias(alias:String): PulsateUserDataDBO

   @Query("""
        SELECT * FROM user_data_tbl
        WHERE is_current_user=1
        """)
   /**
    * Null when no user is marked current, for example before login.
    */
   suspend fun getCurrentUser(): PulsateCurrentUserDBO?

    @Query("""
        SELECT * FROM settings_table LIMIT 1
    """)
    /**
     * LIMIT 1 returns only the first settings row, and null when the table is empty.
     */
    suspend fun getPulsateSettings(): PulsateSettingsDBO?
}
