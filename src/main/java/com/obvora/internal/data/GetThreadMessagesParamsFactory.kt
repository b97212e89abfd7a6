/*
 * Builds the query parameters for fetching thread messages: the settings guid, the user alias when
 * present, and one guid keyed by whether the thread is a talk.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import java.util.HashMap

class GetThreadMessagesParamsFactory(private val isTalk : Boolean, private val campaignGuid : String) :
    (PulsateSettingsDBO, PulsateUserDataDBO) -> Map<String, String> {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO): Map<String, String> {
        val params = HashMap<String, String>()
        params["guid"] = dbo.guid
        // The same guid goes under talk_guid for a talk and under campaign_guid otherwise, so only
        // one of the two keys is ever present.
        params[if (isTalk) "talk_guid" else "campaign_guid"] = campaignGuid
        if (user.alias.isNotEmpty()) {
            params["alias"] = user.alias
        }
        return params
    }
}
