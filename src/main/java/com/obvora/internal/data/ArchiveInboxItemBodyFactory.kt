/*
 * Builds the archive request body for one inbox item, joining the settings guid and user alias
 * with the campaign guid and item type fixed at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class ArchiveInboxItemBodyFactory(private val campaignGuid: String, private val type: String) :
    (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateArchiveBody {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO) =
        PulsateArchiveBody(dbo.guid, user.alias, campaignGuid, type)
}
