/*
 * Builds the push-preferences request body by pairing the settings guid and the user alias with
 * the opt-out flag captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * optOut is forwarded directly, so true in the constructor means true in the body, with no
 * inversion.
 */
class PulsateDataManagerSetPushPreferences(private val optOut: Boolean): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSetPushPreferencesBody {

    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateSetPushPreferencesBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        optOut
    )
}
