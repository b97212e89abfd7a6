/*
 * Sends one geofence event to the server through a chain of checks, and records each outcome in a
 * geofence log row that is saved through the data manager. An instance is built from explicit
 * values or from WorkManager `Data` extras. `sendRequest` loads or creates the log row and the
 * stored geofence, then runs a time-window check, an already-active check and a location-enabled
 * check before calling `sendGeofenceEvent`. Success marks the guid and event pair active and
 * writes a success row with the distance to the geofence; failure writes a fail row. `tryAgain`
 * chooses the route from the send method: a scheduled job, a direct send that falls back to that
 * job on error, or a forced send that ignores the checks.
 */
package com.obvora.internal.features.location.geofence.jobs

import com.obvora.internal.logError

import android.content.Context
import android.location.Location
import androidx.work.Data
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugLogger.LOG_BEACON_EVENTS
import com.obvora.internal.features.debug.PulsateDebugLogger.LOG_GEOFENCE_EVENTS
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.PulsateLogTag.PULSATE_BEACON_EVENT
import com.obvora.internal.features.debug.PulsateLogTag.PULSATE_GEOFENCE_EVENT
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx3.rxSingle
import retrofit2.HttpException

/**
 * `mLogUuid` is a `var` because `sendRequest` replaces it with the uuid of the log row it loads or
 * creates. A later `startBackgroundJob` or direct-send fallback therefore passes that uuid on.
 */
class PulsateSendGeofence internal constructor(
    private val mContext: Context,
    private var mLogUuid: String,
    mGuid: String, mName: String, mEvent: Int, mEventTime: Long,
    mLat: Double, mLng: Double,
    mSendDataMethod: PulsateConstants.SendDataMethod
) {

    /**
     * Builds the event from job extras. Any missing value, or a null `extras`, falls back to an
     * empty string, event 0, the current time or 0.0. Because the time falls back to now, an event
     * with no stored time always passes the 15-minute window.
     */
    constructor(
        context: Context,
        extras: Data?,
        sendDataMethod: PulsateConstants.SendDataMethod
    ) : this(
        context,
        extras?.getString("GEOFENCE_LOG_UUID") ?: "",
        extras?.getString("GEOFENCE_GUID") ?: "",
        extras?.getString("GEOFENCE_NAME") ?: "",
        extras?.getInt("GEOFENCE_EVENT", 0) ?: 0,
        extras?.getLong("GEOFENCE_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis(),
        extras?.getDouble("GEOFENCE_TRIGGERING_LAT", 0.0) ?: 0.0,
        extras?.getDouble("GEOFENCE_TRIGGERING_LNG", 0.0) ?: 0.0,
        sendDataMethod
    )

    // Data from Geofence
    private val mGuid = mGuid
    private val mName = mName
    private val mEvent = mEvent
    private val mEventTime = mEventTime

    // Geofence Triggering lat & lng
    private val mLat = mLat
    private val mLng = mLng
    /**
     * Read only by `tryAgain` to pick between background, direct and forced delivery.
     */
    private val mSendDataMethod = mSendDataMethod

    /**
     * Returns whether the event time lies within 15 minutes of `currentTime`. On rejection it also
     * writes fail details into the row and saves it. `sendRequest` calls this before it tests
     * `force`, so a forced send of an old event still saves a fail row first.
     */
    private fun isInTimeLimit(
        geofenceEventDBO: PulsateGeofenceLogDBO,
        currentTime: Long
    ): Boolean {
        val eventDate = " - EventDate: " + PulsateDebugUtils.getReadableTime(mEventTime)
        val currentDate = " - CurrentDate: " + PulsateDebugUtils.getReadableTime(currentTime)

        // if eventTime is more than 15 minutes ago, don't send it.
        val timeLimit = currentTime - TimeUnit.MINUTES.toMillis(15)
        // Strict comparison: with currentTime 1,000,000 ms the limit is 1,000,000 - 900,000 =
        // 100,000, so an event at 99,999 is rejected and one at 100,000 is accepted.
        if (mEventTime < timeLimit) {
            PulsateDebugLogger.showLog(
                LOG_GEOFENCE_EVENTS,
                PULSATE_GEOFENCE_EVENT,
                """
                PulsateSendGeofence - isInTimeLimit() - mEventTime < timeLimit - return
                timeLimit = $timeLimit
                currentTime = $currentTime
                eventTime = $mEventTime
                eventDate = $eventDate
                currentDate = $currentDate
                
            """.trimIndent()
            )

            // DEBUGGER
            geofenceEventDBO.geofenceEventDetails += "Event happened more than 15 mins ago$currentDate$eventDate\n"
            geofenceEventDBO.geofenceEventDetails += "GEOFENCE EVENT FAIL"
            geofenceEventDBO.geofenceEventStatus = "GEOFENCE EVENT FAIL"
            geofenceEventDBO.geofenceEventStatusMessage = "Event happened more than 15 mins ago"

            // Saves the row at once, because `sendRequest` completes without sending when this
            // check fails, and nothing later would record the reason.
            PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(geofenceEventDBO)
            // END DEBUGGER
            return false
        }

        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT,
            """
                PulsateSendGeofence - isInTimeLimit()
                eventDate = $eventDate
                currentDate = $currentDate
            """.trimIndent()
        )

        return true
    }

    private fun isActiveGeofence(geofenceEventDBO: PulsateGeofenceLogDBO): Boolean {
        // Blocks the calling thread until the data manager answers for this guid and event pair. A
        // null result counts as not active.
        val isActive = PulsateProvider.getDI().dataManager()
            .isActiveGeofence(geofenceEventDBO, mGuid, mEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet() ?: false

        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - isActiveGeofence() - $isActive"
        )

        // A pair becomes active through `insertActiveGeofence` after a successful send. A true
        // result here makes `sendRequest` skip a repeat send of the same guid and event unless it
        // is forced.
        if (isActive) {
            PulsateDebugLogger.showLog(
                LOG_GEOFENCE_EVENTS,
                PULSATE_GEOFENCE_EVENT,
                "PulsateSendGeofence - isActiveGeofence() - isActive - return"
            )
            return true
        }

        return false
    }

    private fun isLocationEnabled(): Boolean {
        // `rxSingle` wraps the suspending `getUserData` call in a `Single`, and `blockingGet`
        // waits for it on the current thread.
        val userData = rxSingle { PulsateProvider.getDI().userUseCases().getUserData() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT,
            "PulsateSendGeofence - isLocationEnabled() - $userData"
        )

        // When the user's location flag is off, the event is not sent unless it is forced.
        if (!userData.isLocationEnabled) {
            PulsateDebugLogger.showLog(
                LOG_GEOFENCE_EVENTS,
                PULSATE_GEOFENCE_EVENT,
                "PulsateSendGeofence - isLocationEnabled() - !locationEnabled - return"
            )
            return false
        }
        return true
    }

    /**
     * Called once per item from `sendGeofenceEvent`. It marks the row a success, adds the distance
     * from the stored geofence centre to the triggering point, and saves the row.
     */
    private fun logOnNext(
        geofenceEventDBO: PulsateGeofenceLogDBO,
        originalGeofenceEventDBO: PulsateGeofenceDBO
    ) {
        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT,
            "PulsateSendGeofence - logOnNext()"
        )

        geofenceEventDBO.geofenceEventDetails += "PulsateSendGeofence - logOnNext()"
        geofenceEventDBO.geofenceEventDetails += """
            GEOFENCE EVENT SUCCESS - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
        """.trimIndent()
        geofenceEventDBO.geofenceEventStatus = "GEOFENCE EVENT SUCCESS"
        geofenceEventDBO.geofenceEventStatusMessage = "GEOFENCE EVENT SUCCESS"

        try {
            // The empty provider name is irrelevant here, because these `Location` objects are
            // used only for `distanceTo`. The coordinates come from the placeholder geofence when
            // the lookup in `sendRequest` failed.
            val originalLocation: Location = Location("").apply {
                latitude = originalGeofenceEventDBO.lat.toDouble()
                longitude = originalGeofenceEventDBO.lng.toDouble()
            }
            val eventLocation: Location = Location("").apply {
                latitude = mLat
                longitude = mLng
            }
            // `distanceTo` returns metres. Comparing it with the radius written below shows
            // whether the trigger point lay inside the stored circle.
            val distance = originalLocation.distanceTo(eventLocation)

            geofenceEventDBO.geofenceEventDetails += "GEOFENCE EVENT SUCCESS - Distance between location and geofence $distance\n"
            geofenceEventDBO.geofenceEventDetails += """
                GEOFENCE EVENT SUCCESS - Geofence Radius ${originalGeofenceEventDBO.radius}
            """.trimIndent()
            geofenceEventDBO.geofenceEventStatusMessage =
                "SUCCESS - Distance: $distance Radius: ${originalGeofenceEventDBO.radius}"
        } catch (e: Exception) {
            // A failure here only drops the distance text. The row keeps its success status and is
            // still saved below.
            PulsateProvider.logError(null, e)
        }

        // Saves the row whether or not the distance step succeeded.
        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(geofenceEventDBO)
    }

    /**
     * Returns a `Completable` that does nothing until it is subscribed. It completes without
     * sending when a check fails and `force` is false. It errors only for send failures that are
     * not treated as 404-like, as decided in `onError` below.
     */
    fun sendRequest(force: Boolean = false): Completable {
        return Completable.create(object : CompletableOnSubscribe {
            override fun subscribe(emitter: CompletableEmitter) {

                PulsateDebugLogger.showLog(
                    LOG_GEOFENCE_EVENTS,
                    PULSATE_GEOFENCE_EVENT,
                    "PulsateSendGeofence - sendRequest()"
                )

                val currentTime = System.currentTimeMillis()

                // Loads the existing log row by uuid. If the lookup errors, it builds a new row
                // from this event's fields, so the flow always has a row to annotate.
                var geofenceRequestDBO = PulsateProvider.getDI().dataManager()
                    .getPulsateGeofenceLog(mLogUuid)
                    .onErrorResumeNext {
                        Single.just(
                            PulsateGeofenceLogDBO(
                                mGuid,
                                mName,
                                mEvent,
                                mEventTime
                            )
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingGet() as PulsateGeofenceLogDBO

                // From here on, `mLogUuid` names the row actually in use, whether it was loaded or
                // newly created.
                mLogUuid = geofenceRequestDBO.logUuid

                // Looks up the geofence by the row's guid, which is the stored one when the row
                // was loaded. On error it uses a placeholder with zero values, which only feeds
                // the debug distance in `logOnNext`.
                val additionalGeofenceInfo = PulsateProvider.getDI().dataManager()
                    .getGeofenceWithGuid(geofenceRequestDBO.geofenceGuid)
                    .onErrorResumeNext {
                        Single.just(
                            PulsateGeofenceDBO(
                                mGuid,
                                "0",
                                "0",
                                mName,
                                0,
                                "0"
                            )
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingGet() as PulsateGeofenceDBO

                // Stores the triggering coordinates on the row before any check can save it, so
                // fail rows carry them too.
                geofenceRequestDBO.geofenceTriggeringLat = mLat
                geofenceRequestDBO.geofenceTriggeringLng = mLng
                geofenceRequestDBO.geofenceEventDetails += """
                    PulsateSendGeofence - sendRequest() - ${
                    PulsateDebugUtils.getReadableTime(
                        currentTime
                    )
                }
                    
                """.trimIndent()
                geofenceRequestDBO.geofenceEventDetails += "Geofence Event Data - LogUuid: $mLogUuid" +
                    "\n                Guid: $mGuid Name: $mName Event: $mEvent" +
                    "\n                EventTime: ${PulsateDebugUtils.getReadableTime(mEventTime)}" +
                    "\n                SendDataMethod: $mSendDataMethod\n                "

                // The checks run in order: time, active, then location. Without `force`, the first
                // failing check completes the stream. With `force`, all three still run, including
                // their blocking calls and saved rows, before their results are ignored.
                if (!isInTimeLimit(geofenceRequestDBO, currentTime) && !force) {
                    emitter.onComplete()
                    return
                }
                if (isActiveGeofence(geofenceRequestDBO) && !force) {
                    emitter.onComplete()
                    return
                }
                if (!isLocationEnabled() && !force) {
                    emitter.onComplete()
                    return
                }

                // Sending is asynchronous on the io scheduler. The emitter ends only from one of
                // the observer callbacks below.
                PulsateProvider.getDI().dataManager().sendGeofenceEvent(
                    geofenceRequestDBO, mGuid, mEvent, mLat, mLng
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        // Each item runs the success log and the active insert. The first
                        // `emitter.onComplete` ends the `Completable`, and later terminal calls on
                        // the emitter have no effect.
                        override fun onNext(o: Any) {
                            // DEBUGGER
                            logOnNext(geofenceRequestDBO, additionalGeofenceInfo)
                            // END DEBUGGER

                            PulsateProvider.getDI().locationManager()
                                .insertActiveGeofence(mGuid, mEvent)

                            emitter.onComplete()
                        }

                        override fun onError(e: Throwable) {
                            // True unless the error is an HTTP 404 or a non-HTTP error whose
                            // message contains "Pulsate Error". For example, HTTP 500 gives true,
                            // HTTP 404 gives false, and an exception with a null message gives
                            // true because null != true.
                            val is404Error =
                                if (e is HttpException) e.code() != 404 else e.message?.contains(
                                    "Pulsate Error", ignoreCase = false
                                ) != true

                            // The failure is always saved before the stream ends, whichever way it
                            // ends.
                            handleError(geofenceRequestDBO, e)

                            // Only errors reach `sendDirectRequest`'s fallback. A 404 or a
                            // "Pulsate Error" message completes instead, so it is not retried
                            // through a background job.
                            if (is404Error) {
                                emitter.onError(e)
                            } else {
                                emitter.onComplete()
                            }
                        }

                        // An empty send completes without a success row or an active-geofence
                        // record.
                        override fun onComplete() {
                            PulsateDebugLogger.showLog(
                                LOG_GEOFENCE_EVENTS,
                                PULSATE_GEOFENCE_EVENT,
                                "PulsateSendGeofence - sendRequest() - sendGeofenceEvent() - onComplete()"
                            )

                            emitter.onComplete()
                        }
                    })
            }
        })
    }

    /**
     * Appends the error message, time and connectivity state to the row, marks it failed with the
     * message as status text, and saves it. A null message appears as the text "null".
     */
    private fun handleError(geofenceEventDBO: PulsateGeofenceLogDBO, e: Throwable) {

        // DEBUGGER
        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT,
            "PulsateSendGeofence - handleError() - " +
                "Has access to the Internet - " + PulsateDebugUtils.internetConnection
        )

        geofenceEventDBO.geofenceEventDetails += """
            ${e.message}
        """.trimIndent()
        geofenceEventDBO.geofenceEventDetails += """
            GEOFENCE EVENT FAIL - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
        """.trimIndent()
        geofenceEventDBO.geofenceEventDetails += """
            Has access to the Internet - ${PulsateDebugUtils.internetConnection}
        """.trimIndent()
        geofenceEventDBO.geofenceEventStatus = "GEOFENCE EVENT FAIL"
        geofenceEventDBO.geofenceEventStatusMessage = "${e.message}"

        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT,
            "PulsateSendGeofence - handleError() - ${e.message}"
        )

        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(geofenceEventDBO)
        // END DEBUGGER
    }

    /**
     * Picks a delivery route from `mSendDataMethod`. Any other method value does nothing.
     */
    fun tryAgain() {
        when (mSendDataMethod) {
            PulsateConstants.SendDataMethod.BACKGROUND -> {
                startBackgroundJob()
            }
            PulsateConstants.SendDataMethod.DIRECT -> {
                sendDirectRequest()
            }
            PulsateConstants.SendDataMethod.FORCE -> {
                // A forced send bypasses the three checks. Its outcome is only logged, with no
                // fallback to a background job.
                sendRequest(true).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onComplete() {
                            PulsateDebugLogger.showLog(
                                LOG_BEACON_EVENTS,
                                PULSATE_BEACON_EVENT,
                                "PulsateSendBeacon - sendDirectRequest() - onComplete()"
                            )
                        }

                        override fun onError(e: Throwable) {
                            PulsateDebugLogger.showLog(
                                LOG_BEACON_EVENTS,
                                PULSATE_BEACON_EVENT,
                                "PulsateSendBeacon - sendDirectRequest() - onError() - ${e.message}"
                            )
                        }
                    })
            }
            else -> {}
        }
    }

    /**
     * Hands the current fields to `PulsateSendGeofenceJob.scheduleJob`, including any uuid that an
     * earlier `sendRequest` adopted.
     */
    private fun startBackgroundJob() {
        PulsateDebugLogger.showLog(
            LOG_GEOFENCE_EVENTS,
            PULSATE_GEOFENCE_EVENT,
            "PulsateSendGeofence - startBackgroundJob() - Sending Beacon Event immediately failed. Scheduling Job."
        )
        PulsateSendGeofenceJob.scheduleJob(
            mContext,
            mLogUuid,
            mGuid, mName, mEvent, mEventTime, mLat, mLng
        )
    }

    /**
     * Sends on the io scheduler without force. A completion, including one from a skipped check or
     * a 404-like error, ends the attempt.
     */
    private fun sendDirectRequest() {
        sendRequest().subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        LOG_GEOFENCE_EVENTS,
                        PULSATE_GEOFENCE_EVENT,
                        "PulsateSendGeofence - sendDirectRequest() - onComplete()"
                    )
                }

                // Only an error from `sendRequest` reaches this point. It creates a copy set to
                // BACKGROUND, whose `tryAgain` schedules the job with the same uuid and event
                // data.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        LOG_GEOFENCE_EVENTS,
                        PULSATE_GEOFENCE_EVENT,
                        "PulsateSendGeofence - sendDirectRequest() - onError() - ${e.message}"
                    )

                    // Failed to send request directly, try via background.
                    PulsateSendGeofence(
                        mContext, mLogUuid, mGuid, mName, mEvent, mEventTime, mLat, mLng,
                        PulsateConstants.SendDataMethod.BACKGROUND
                    ).tryAgain()
                }
            })
    }
}
