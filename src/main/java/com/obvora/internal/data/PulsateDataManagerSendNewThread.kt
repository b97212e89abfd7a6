/*
 * Builds the body for a new inbox thread from the settings guid and the user alias, plus the
 * category, subject and message captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class PulsateDataManagerSendNewThread(
    private val category: String,
    private val subject: String,
    private val message: String
): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateCreateNewThreadBody {

    /**
     * category, subject and message are all Strings passed by position, so changing their order
     * here would compile but would fill the wrong fields.
     */
    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateCreateNewThreadBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        category,
        subject,
        message
    )
}
