/*
 * Builds the query parameters for fetching a single inbox item, identified by the guid and type
 * given at construction, for the current settings guid and user.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import java.util.HashMap

class GetInboxItemParamsFactory(private val itemGuid: String, private val type: String) :
    (PulsateSettingsDBO, PulsateUserDataDBO) -> Map<String, String> {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO): Map<String, String> {
        val params = HashMap<String, String>()
        params["guid"] = dbo.guid
        // Bracketed keys hold the item's fields next to the top-level settings guid.
        params["item[guid]"] = itemGuid
        params["item[type]"] = type
        // The alias key is added only when the alias is non-empty.
        if (user.alias.isNotEmpty()) {
            params["alias"] = user.alias
        }
        return params
    }
}
