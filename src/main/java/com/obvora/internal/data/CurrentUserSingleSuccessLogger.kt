/*
 * Writes a beacon-events debug log line when the current user data has been read successfully; the
 * user object it receives is not included in the message.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object CurrentUserSingleSuccessLogger : (PulsateUserDataDBO) -> Unit {
    override fun invoke(p1: PulsateUserDataDBO) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_EVENTS,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "sendBeaconEvent() - mPulsateRoomManager.getPulsateCurrentUserData() - doOnSuccess()"
        )
    }
}
