/*
 * Builds the request body for custom events from three parts: the settings guid, the user alias
 * and a list of events captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * The captured list goes into the body unchanged, with no filtering or deduplication, and an empty
 * list still yields a body.
 */
class PulsateDataManagerSendCustomEvents(private val customEvents: List<PulsateCustomEvent>) : (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSendCustomEventsBody {

    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) =
        PulsateSendCustomEventsBody(
            pulsateSettings.guid,
            pulsateUser.alias,
            customEvents
        )
}
