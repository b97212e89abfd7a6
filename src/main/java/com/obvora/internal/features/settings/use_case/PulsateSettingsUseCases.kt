/*
 * Bundles the settings update action into one holder object.
 */
package com.obvora.internal.features.settings.use_case

import com.obvora.internal.features.settings.use_case.actions.PulsateUpdateSettings

data class PulsateSettingsUseCases(
    val updateSettings: PulsateUpdateSettings
)
