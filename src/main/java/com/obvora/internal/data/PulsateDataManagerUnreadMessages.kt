/*
 * Builds a new query map on every call, holding the settings guid and fixed paging values, for
 * requesting unread messages.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

object PulsateDataManagerUnreadMessages : (PulsateSettingsDBO, PulsateUserDataDBO) -> Map<String, String> {

    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO): Map<String, String> = hashMapOf<String, String>().apply {

        put("guid", pulsateSettings.guid)
        // Paging values are fixed strings, page "1" and per_page "0", and they are the same for
        // every call.
        put("page", "1")
        put("per_page", "0")

        // alias is added only when it is non-empty, so a user with alias "" sends just guid, page
        // and per_page.
        if (pulsateUser.alias.isNotEmpty()) {
            put("alias", pulsateUser.alias)
        }
    }
}
