/*
 * Builds the location-tracking request body by pairing the settings guid and the user alias with
 * the enabled flag captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class PulsateDataManagerSetLocationSettings(private val enabled: Boolean): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSetLocationTrackingBody {

    /**
     * The flag is forwarded as it is, so the same object sends the same value on every invocation.
     */
    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateSetLocationTrackingBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        enabled
    )

}
