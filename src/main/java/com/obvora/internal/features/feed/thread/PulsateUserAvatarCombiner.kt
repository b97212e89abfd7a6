package com.obvora.internal.features.feed.thread

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * A utility object to combine [PulsateUserDataDBO] and [PulsateSettingsDBO] into a single list.
 */
object PulsateUserAvatarCombiner {

    /**
     * Combines user data and settings into a single list of `Any` objects.
     *
     * @param pulsateUserDataDBO The user data object, which will be the first element in the list.
     * @param pulsateSettingsDBO The settings object, which will be the second element in the list.
     *
     * @return A list containing both the user data and settings objects.
     */
    fun invoke(pulsateUserDataDBO: PulsateUserDataDBO, pulsateSettingsDBO: PulsateSettingsDBO): List<Any> {
        // A fresh list is built on every call, so callers never share one.
        val list = mutableListOf<Any>()

        // Order matters to callers: index 0 is always the user data and index 1 always the
        // settings.
        list.add(pulsateUserDataDBO)
        list.add(pulsateSettingsDBO)

        return list
    }
}
