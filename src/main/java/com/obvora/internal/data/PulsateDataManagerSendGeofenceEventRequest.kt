/*
 * Handles the step after a geofence body is built: it records the body in a geofence log entry,
 * then returns the request manager's sendGeofenceEvent observable for that body.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.core.ObservableSource

class PulsateDataManagerSendGeofenceEventRequest(
    val pulsateGeofenceLogDBO: PulsateGeofenceLogDBO,
    private val dataManager: PulsateDataManager,
): (PulsateSendGeofenceEventsBody) -> ObservableSource<out Any>{

    override fun invoke(body: PulsateSendGeofenceEventsBody): ObservableSource<out Any> {
        // The log entry is updated before the request is made, so the body is recorded even if
        // sending fails. trimIndent drops the leading blank line and a 5-space indent, which
        // yields "Request Body - <json>" followed by two newlines.
        pulsateGeofenceLogDBO.geofenceEventDetails += "\n     Request Body - ${PulsateUtils.getGson().toJson(body)}\n\n\n                ".trimIndent()

        return dataManager.mPulsateRequestManager.sendGeofenceEvent(body)
    }
}
