/*
 * Changes one stored setting per call: the caller names a field and passes its new value as a
 * string. Inside one Room transaction, the current settings row is awaited from the repository's
 * RxJava source, the matching property is set on that row object, and the whole row is written
 * back.
 */
package com.obvora.internal.features.settings.use_case.actions

import androidx.room.withTransaction
import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import kotlinx.coroutines.rx3.await
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import kotlinx.coroutines.flow.first

class PulsateUpdateSettings(
    private val roomDatabase: PulsateAppDatabase,
    private val repo: PulsateSettingsRepo
) {

    /**
     * The key picks which property gets the value, and the string is converted to that property's
     * type in each branch.
     */
    suspend operator fun invoke(key: PulsateSettingsField, value: String) {
        // The read and the write-back share one transaction, so they commit together and no other
        // write to the row can land between them.
        roomDatabase.withTransaction {
            // Reads the current settings row.
            val dbo: PulsateSettingsDBO = repo.pulsateSettings.await()

            when (key) {
                PulsateSettingsField.UPDATE_GUID -> {
                    dbo.guid = value
                }
                PulsateSettingsField.UPDATE_SESSION_START -> {
                    // Boolean fields become true only for the exact text "true". "TRUE", "1" or
                    // any other string sets them to false.
                    dbo.sessionStart = value == "true"
                }
                PulsateSettingsField.UPDATE_TEST_MODE -> {
                    dbo.isTestMode = value == "true"
                }
                PulsateSettingsField.UPDATE_FIRST_LOCATION_ASK -> {
                    dbo.isFirstLocationPermissionAsk = value == "true"
                }
                PulsateSettingsField.UPDATE_APP_KEY -> {
                    dbo.apiKey = value
                }
                PulsateSettingsField.UPDATE_APP_ID -> {
                    dbo.appId = value
                }
                PulsateSettingsField.UPDATE_SERVER_URL -> {
                    dbo.serverUrl = value
                }
                PulsateSettingsField.UPDATE_LAST_SESSION_START -> {
                    // A value that is not a valid long, such as "abc", is only logged. The field
                    // keeps its old value and the row is still written back.
                    try {
                        dbo.lastSessionStartMillis = value.toLong()
                    } catch (exception: Exception) {
                        PulsateProvider.logError(exception)
                    }
                }
                PulsateSettingsField.UPDATE_FCM_TOKEN -> {
                    dbo.fcmToken = value
                }
                PulsateSettingsField.UPDATE_IN_APP_DURATION -> {
                    // Int durations are handled the same way: "12.5", or a number beyond the int
                    // range, is logged and the stored duration stays unchanged.
                    try {
                        dbo.inAppDuration = value.toInt()
                    } catch (exception: Exception) {
                        PulsateProvider.logError(exception)
                    }
                }
                PulsateSettingsField.UPDATE_MICROFENCING -> {
                    dbo.isMicrofencingEnabled = value == "true"
                }
                PulsateSettingsField.UPDATE_NEW_THREAD_BTN -> {
                    dbo.isNewThreadBtnEnabled = value == "true"
                }
                PulsateSettingsField.UPDATE_FOREGROUND_SERVICE -> {
                    dbo.isForegroundServiceEnabled = value == "true"
                }
                PulsateSettingsField.UPDATE_USE_INITIALS -> {
                    dbo.useInitialsForUserAvatar = value == "true"
                }
                PulsateSettingsField.UPDATE_USE_INBOX_RIGHT_BTN -> {
                    dbo.isInboxRightBtnEnabled = value == "true"
                }
                else -> {}
            }

            // This runs for every key, including keys that no branch handles, so the row is
            // rewritten even when nothing in it changed.
            repo.updateSettings(dbo)
        }
    }
}
