/*
 * Writes one fixed beacon-event debug message when invoked; the PulsateSettingsDBO argument is
 * never read, so every settings value produces the same log line.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object PulsateDataManagerSendBeaconSettingsSuccess: (PulsateSettingsDBO) -> Unit {

    override fun invoke(pulsateSettings: PulsateSettingsDBO) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_EVENTS, PulsateLogTag.PULSATE_BEACON_EVENT, "sendBeaconEvent() - mPulsateRoomManager.getPulsateSettings() - doOnSuccess()")
    }
}
