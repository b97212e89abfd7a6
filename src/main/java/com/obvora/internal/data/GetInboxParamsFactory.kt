/*
 * Builds the paged inbox query parameters from the settings guid, the page given at construction
 * and the user alias.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import java.util.HashMap

class GetInboxParamsFactory(private val page: Int) :
    (PulsateSettingsDBO, PulsateUserDataDBO) -> Map<String, String> {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO): Map<String, String> {
        val params = HashMap<String, String>()
        params["guid"] = dbo.guid
        params["page"] = "" + page
        // Page 0 sends per_page 0, and every other page asks for 10. For example, page 3 gives
        // page=3 and per_page=10.
        params["per_page"] = if (page == 0) "0" else "10"
        if (user.alias.isNotEmpty()) {
            params["alias"] = user.alias
        }
        return params
    }
}
