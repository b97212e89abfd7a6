/*
 * Room entity for feature flags; uid defaults to 1, so default-built instances share one row key.
 */
package com.obvora.internal.data.room.settings.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pulsate_feature_flags_table")
data class PulsateFeatureFlagsDBO(
    @PrimaryKey()
    var uid: Long = 1,
    var updateBadgesRealTime: Boolean = true,
    var shouldVacuumDB: Boolean = true
)
