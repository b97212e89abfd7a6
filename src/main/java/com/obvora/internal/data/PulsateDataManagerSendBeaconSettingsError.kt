/*
 * Writes a beacon-event debug line for a failed settings lookup and appends the throwable's
 * message; string concatenation turns a null message into the text null.
 */
package com.obvora.internal.data

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object PulsateDataManagerSendBeaconSettingsError: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_EVENTS, PulsateLogTag.PULSATE_BEACON_EVENT,"sendBeaconEvent() - mPulsateRoomManager.getPulsateSettings() - doOnError() - " + throwable.message)
    }
}
