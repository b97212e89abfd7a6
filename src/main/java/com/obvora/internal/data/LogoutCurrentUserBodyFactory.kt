/*
 * Builds the logout request body from the settings guid and user alias. As a stateless object, it
 * is one shared instance for every call.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

object LogoutCurrentUserBodyFactory : (PulsateSettingsDBO, PulsateUserDataDBO) -> PulsateLogoutBody {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO) =
        PulsateLogoutBody(dbo.guid, user.alias)
}
