/*
 * Logs a beacon event request body as JSON and appends the same text to the given beacon log
 * record's details. It then hands the body to the request manager and returns that call's
 * observable.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.Observable

class SendBeaconEventRequest(
    private val pulsateBeaconLogDBO: PulsateBeaconLogDBO,
    private val manager: PulsateDataManager
) : (PulsateSendBeaconEventsBody) -> Observable<out Any> {
    override fun invoke(sendEventBody: PulsateSendBeaconEventsBody): Observable<out Any> {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_EVENTS,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "PulsateDataManager - sendBeaconEvent() - Request Body - ${PulsateUtils.getGson().toJson(sendEventBody)}"
        )
        // The text is appended rather than assigned, so earlier details on the record are kept.
        // trimIndent drops the leading and trailing blank lines and the indentation, so each entry
        // ends with two line breaks. The record is only changed in memory here.
        pulsateBeaconLogDBO.beaconEventDetails =
            pulsateBeaconLogDBO.beaconEventDetails + """
                PulsateDataManager - sendBeaconEvent() - Request Body - ${PulsateUtils.getGson().toJson(
                sendEventBody
            )}


                """.trimIndent()
        // The details are updated when invoke runs, which comes before anything subscribes to the
        // returned request.
        return manager.mPulsateRequestManager.sendBeaconEvent(sendEventBody)
    }
}
