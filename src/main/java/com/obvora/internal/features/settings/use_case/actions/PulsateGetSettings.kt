/*
 * Wraps the settings repository in a suspend use case that is called like a function.
 */
package com.obvora.internal.features.settings.use_case.actions

import com.obvora.internal.data.room.settings.PulsateSettingsRepo

class PulsateGetSettings(
    private val repo: PulsateSettingsRepo
) {
    suspend operator fun invoke() {
        repo.pulsateSettings
    }
}
