/*
 * Values describing session outcomes; the start, end and logout cases each carry a success flag.
 */
package com.obvora.internal.lifecycle.events

import com.obvora.internal.data.model.session.PulsateStartAndGetData

/**
 * Session milestones broadcast by PulsateLifecycleManager to the SDK's listeners.
 */
abstract class PulsateSessionEvent {
    data class OnPulsateSessionStart(
        val success: Boolean,
        val aliasChanged: Boolean,
        val pulsateStartAndGetData: PulsateStartAndGetData?
    ) : PulsateSessionEvent()

    /**
     * OnPulsateSessionBlock and OnDefault carry no data, so each is one shared object.
     */
    object OnPulsateSessionBlock : PulsateSessionEvent()

    data class OnPulsateSessionEnd(val success: Boolean) : PulsateSessionEvent()

    data class OnPulsateLogout(val success: Boolean) : PulsateSessionEvent()

    object OnDefault : PulsateSessionEvent()
}
