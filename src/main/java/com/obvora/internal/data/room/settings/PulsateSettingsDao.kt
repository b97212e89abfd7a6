/*
 * Gives Room access to the settings, feature flag and blacklist tables. Settings and feature flags
 * are each read as the row with uid 1, settings as an Rx Single and flags through a coroutine.
 * Blacklist writes block the calling thread, so the repo runs them on a background scheduler.
 */
package com.obvora.internal.data.room.settings

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSettings(settings: PulsateSettingsDBO)

    /**
     * Room makes this Single fail when no row has uid 1, and the repo relies on that failure to
     * store default settings.
     */
    @Query("SELECT * FROM pulsate_settings WHERE uid=1")
    fun getSettings(): Single<PulsateSettingsDBO>

    @Query("SELECT * FROM pulsate_feature_flags WHERE uid=1")
    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlacklist(blacklist: PulsateBlacklistDBO)

    @Delete
    fun deleteBlacklist(blacklist: PulsateBlacklistDBO)

    /**
     * This changes only a row whose primary key matches; when there is no such row, nothing is
     * written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSettings(accountSettings: PulsateSettingsDBO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeatureFlags(featureFlags: PulsateFeatureFlagsDBO)
}
