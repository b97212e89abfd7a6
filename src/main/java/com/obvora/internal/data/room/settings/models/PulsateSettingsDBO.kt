/*
 * Room entity holding settings, tokens and session state in one table row; uid defaults to 1, so
 * default-built instances share one key.
 */
package com.obvora.internal.data.room.settings.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils

/**
 * Building an instance without a guid calls PulsateUtils.createGUID() each time, so a stored guid
 * is kept only by copying the loaded row.
 */
@Entity(tableName = "pulsate_settings_table")
data class PulsateSettingsDBO(
    @PrimaryKey()
    var uid: Long = 1,
    var guid: String = PulsateUtils.createGUID(),
    var fcmToken: String = "",
    var appId: String = "",
    var apiKey: String = "",
    var sessionStart: Boolean = false,
    var lastSessionStartMillis: Long = 0L,
    var inAppDuration: Int = 12,
    var isNewThreadBtnEnabled: Boolean = true,
    var useInitialsForUserAvatar: Boolean = true,
    var isInboxRightBtnEnabled: Boolean = true,
    var isForegroundServiceEnabled: Boolean = false,
    var shouldVacuumDB: Boolean = true,
    var isMicrofencingEnabled: Boolean = false,
    var serverUrl: String = "https://app.obvora.com",
    var isFirstLocationPermissionAsk: Boolean = true,
    var isTestMode: Boolean = false
)
