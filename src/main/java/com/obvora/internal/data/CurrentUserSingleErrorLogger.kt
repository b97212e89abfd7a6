/*
 * Writes a beacon-events debug log line with the throwable's message when reading the current user
 * data fails; it is a function object suited to an error callback.
 */
package com.obvora.internal.data

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object CurrentUserSingleErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_EVENTS,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "sendBeaconEvent() - mPulsateRoomManager.getPulsateCurrentUserData() - doOnError() - ${p1.message}"
        )
    }
}
