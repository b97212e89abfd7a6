/*
 * Builds the privacy request body from the settings guid, the user alias and the privacy type
 * string captured at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * type is not validated, so an empty string or any other text reaches the body unchanged.
 */
class PulsateDataManagerSetPrivacy(private val type: String): (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateSetPrivacyBody {

    override fun invoke(pulsateSettings: PulsateSettingsDBO, pulsateUser: PulsateUserDataDBO) = PulsateSetPrivacyBody(
        pulsateSettings.guid,
        pulsateUser.alias,
        type
    )
}
