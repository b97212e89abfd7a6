/*
 * Holds the default HTTPS base and the relative API paths used for requests. changeData saves a
 * new scheme-plus-domain as the server URL setting in the background and returns right away.
 */
package com.obvora.internal.data.network

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PulsateUrl {
    const val HTTPS = "https://"
    const val DOMAIN_URL: String = "app.sdk-service.example"
    /**
     * The default base, and the fallback the request interceptor uses when no server URL is
     * stored.
     */
    const val HTTPS_PATH = HTTPS + DOMAIN_URL

    /**
     * Paths start with a slash and are appended directly to a base without a trailing slash;
     * endpoints mix v2 and v4 versions.
     */
    const val GET_DATA: String = "/api/mobile/v4/localizations/data"
    const val GET_INBOX: String = "/api/mobile/v2/messages/get_inbox"
    const val GET_INBOX_ITEM: String = "/api/mobile/v2/messages/get_inbox_item"
    const val GET_MESSAGES: String = "/api/mobile/v2/messages/get_messages"
    const val CREATE_TALK: String = "/api/mobile/v2/messages/create_talk"
    const val CREATE_MESSAGE: String = "/api/mobile/v2/messages/create_message"
    const val LOGOUT: String = "/api/mobile/v2/general/logout"
    const val ARCHIVE: String = "/api/mobile/v2/general/archive"
    const val UPDATE_USER: String = "/api/mobile/v4/users/update"
    const val PRIVACY: String = "/api/mobile/v2/general/privacy"
    const val START_SESSION: String = "/api/mobile/v4/sessions/start"
    const val LOCATION_SETTINGS: String = "/api/mobile/v2/general/update_location_tracking"
    const val PUSH_PREFERENCES: String = "/api/mobile/v2/general/update_push_preferences"
    const val END_SESSION: String = "/api/mobile/v4/sessions/end"
    const val SEND_GEOFENCE_EVENT: String = "/api/mobile/v2/general/send_geofence_event"
    const val SEND_CUSTOM_EVENT: String = "/api/mobile/v2/general/send_in_app_events"
    const val SEND_BEACON_ACTION: String = "/api/mobile/v2/general/send_beacon_event"
    const val SET_ALIAS: String = "/api/mobile/v2/general/set_alias"

    fun changeData(domainUrl: String, https: String) {
        // GlobalScope ties the update to no lifecycle, so the setting may still be unchanged when
        // this returns.
        GlobalScope.launch(Dispatchers.IO) {
            PulsateProvider.getDI().settingsUseCases().updateSettings
                .invoke(PulsateSettingsField.UPDATE_SERVER_URL, https + domainUrl)
        }
    }
}
