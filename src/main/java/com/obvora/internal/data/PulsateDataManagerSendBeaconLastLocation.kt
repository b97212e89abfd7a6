/*
 * Writes one fixed beacon-event debug message each time it is invoked; the Location argument is
 * never read, so every location produces the same output.
 */
package com.obvora.internal.data

import android.location.Location
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object PulsateDataManagerSendBeaconLastLocation: (Location) -> Unit {

    override fun invoke(location: Location) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_EVENTS, PulsateLogTag.PULSATE_BEACON_EVENT,"sendBeaconEvent() - PulsateProvider.pulsateDaggerComponent.locationManager().getLastLocation() - doOnSuccess()")
    }
}
