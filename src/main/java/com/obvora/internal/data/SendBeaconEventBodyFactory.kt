/*
 * Assembles a beacon event request body. The beacon and event name are fixed at construction, and
 * the settings, user and location arrive per call. A debug line is logged first. The whole user
 * and location objects go into the body, together with the settings guid.
 */
package com.obvora.internal.data

import android.location.Location

import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import org.altbeacon.beacon.Beacon

class SendBeaconEventBodyFactory(private val beacon : Beacon, private val event : String) :
    (PulsateSettingsDBO, PulsateUserDataDBO, Location) -> PulsateSendBeaconEventsBody {
    override fun invoke(
        dbo: PulsateSettingsDBO,
        user: PulsateUserDataDBO,
        location: Location
    ): PulsateSendBeaconEventsBody {
        // The three arguments arrive together, and this log line, labelled Single.zip(), marks
        // that point in the beacon-event flow.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_EVENTS,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "sendBeaconEvent() - Single.zip()"
        )

        return PulsateSendBeaconEventsBody(
            user,
            beacon,
            event,
            location,
            dbo.guid
        )
    }
}
