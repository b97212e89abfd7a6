/*
 * Builds an inbox message body from the settings guid and the user alias, followed by the talk
 * flag, the campaign guid and the content captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class PulsateDataManagerSendMessage(
    private val isTalk: Boolean,
    private val campaignGuid: String,
    private val content: String
): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSendMessageBody {

    /**
     * Argument order follows the body's constructor, and campaignGuid and content are both
     * Strings, so swapping them would compile without any error.
     */
    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateSendMessageBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        isTalk,
        campaignGuid,
        content
    )
}
