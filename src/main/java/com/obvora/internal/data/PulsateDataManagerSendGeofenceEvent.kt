/*
 * Builds a geofence-event request body from the settings guid, the user alias and a geofence
 * transition that was captured when the object was made.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * The event code and the coordinates are passed through with no range checks, so any Int or Double
 * value reaches the body as it is.
 */
class PulsateDataManagerSendGeofenceEvent(
    private val geofenceGuid: String,
    private val event: Int,
    private val triggeringLatitude: Double,
    private val triggeringLongitude: Double
): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSendGeofenceEventsBody {

    /**
     * The arguments are positional: settings guid, user alias, geofence guid, event, latitude,
     * then longitude, so swapping the two coordinates would compile without error.
     */
    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateSendGeofenceEventsBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        geofenceGuid,
        event,
        triggeringLatitude,
        triggeringLongitude
    )
}
