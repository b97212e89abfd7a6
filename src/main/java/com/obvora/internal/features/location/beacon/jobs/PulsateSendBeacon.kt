/*
 * Sends one beacon event through the data manager and keeps a per-event log record in the database
 * that gathers each step and its outcome. tryAgain picks the path from the send method. FORCE
 * calls sendRequest(true). DIRECT calls sendRequest and, after a retryable failure, hands off to a
 * background job. BACKGROUND schedules PulsateSendBeaconJob at once. sendRequest loads or creates
 * the log record, runs four gates in a fixed order, then sends, and records success or failure.
 * The helper checks block with blockingGet, so sendRequest must be subscribed off the main thread,
 * as both callers do. mLogUuid is shared mutable state that sendRequest overwrites, so later
 * hand-offs carry the stored record's uuid.
 */
package com.obvora.internal.features.location.beacon.jobs

import kotlinx.coroutines.rx3.rxSingle

import android.content.Context
import androidx.emoji2.text.m_2
import androidx.work.Data
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.PulsateLogTag.PULSATE_BEACON_EVENT
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.altbeacon.beacon.Beacon
import retrofit2.HttpException

/**
 * mLogUuid is a var because sendRequest replaces it with the uuid of the log record it loaded or
 * created. The other beacon fields stay fixed for the instance's life.
 */
class PulsateSendBeacon(
    private val mContext: Context,
    private var mLogUuid: String,
    val mUuid: String,
    val mMajor: String,
    val mMinor: String,
    val mEvent: String,
    val mEventTime: Long,
    private val mSendDataMethod: PulsateConstants.SendDataMethod
) {

    /**
     * Builds an instance from WorkManager Data. Missing keys or null data give empty strings. A
     * missing event time falls back to the current time, so such an event always passes the
     * 15-minute check in isInTimeLimit.
     */
    constructor(
        context: Context,
        data: Data?,
        sendDataMethod: PulsateConstants.SendDataMethod
    ) : this(
        mContext = context,
        mLogUuid = data?.getString("BEACON_LOG_UUID") ?: "",
        mUuid = data?.getString("BEACON_UUID") ?: "",
        mMajor = data?.getString("BEACON_MAJOR") ?: "",
        mMinor = data?.getString("BEACON_MINOR") ?: "",
        mEvent = data?.getString("BEACON_EVENT") ?: "",
        mEventTime = (data?.getLong(
            "BEACON_EVENT_TIME",
            System.currentTimeMillis()
        ) ?: System.currentTimeMillis()),
        mSendDataMethod = sendDataMethod
    )

    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        m_2.f(PulsateProvider.Companion, null, 1, null, throwable)
    }

    /**
     * Records a failed send: it appends the throwable message, a readable fail timestamp and the
     * connectivity flag, marks the status as failed and inserts the record. sendRequest calls it
     * before deciding whether to retry, so every failure is stored, including ones that are later
     * retried.
     */
    internal fun handleError(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        throwable: Throwable
    ) {
        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - handleError() - " +
                    "Has access to the Internet - ${PulsateDebugUtils.internetConnection}"
        )

        // trimIndent strips the shared leading whitespace of the raw string, so only the text of
        // the line is appended.
        pulsateBeaconLogDBO.beaconEventDetails += """
            ${throwable.message}
        """.trimIndent()

        pulsateBeaconLogDBO.beaconEventDetails += """
            BEACON EVENT FAIL - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
        """.trimIndent()

        pulsateBeaconLogDBO.beaconEventDetails += """
            Has access to the Internet - ${PulsateDebugUtils.internetConnection}
        """.trimIndent()

        pulsateBeaconLogDBO.beaconEventStatus = "BEACON EVENT FAIL"

        pulsateBeaconLogDBO.beaconEventStatusMessage = "${throwable.message}"

        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - handleError() - ${throwable.message}"
        )

        PulsateProvider.getDI().dataManager()
            .insertPulsateBeaconLog(
                pulsateBeaconLogDBO = pulsateBeaconLogDBO
            )
    }

    /**
     * Asks the data manager, blocking on the io scheduler, whether this uuid/major/minor and event
     * are already on the active beacon list. It also passes the log record to that lookup. A true
     * result makes sendRequest stop without sending unless force is set.
     */
    private fun isActiveBeacon(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO
    ): Boolean {
        val isActiveBeacon = PulsateProvider.getDI().dataManager()
            .isActiveBeacon(
                pulsateBeaconLogDBO = pulsateBeaconLogDBO,
                id1 = mUuid,
                id2 = mMajor,
                id3 = mMinor,
                event = mEvent
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - isActiveBeacon() - $isActiveBeacon"
        )

        return if (isActiveBeacon) {
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = "PulsateSendBeacon - isActiveBeacon() - isActive - return",
            )

            true
        } else {
            false
        }
    }

    /**
     * Rejects events older than 15 minutes relative to currentTime. Example: currentTime
     * 1,000,000,000 gives timeLimit 999,100,000. An event at 999,000,000 is stale and returns
     * false, while one at exactly 999,100,000 passes because the test is strict. On rejection the
     * failure text and status are written and the record is inserted here. This happens even when
     * the caller then goes on because force is set.
     */
    private fun isInTimeLimit(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        currentTime: Long,
    ): Boolean {
        val eventDate = " - EventDate: ${PulsateDebugUtils.getReadableTime(mEventTime)}"
        val currentDate = " - CurrentDate: ${PulsateDebugUtils.getReadableTime(currentTime)}"
        // 15 minutes converts to 900,000 ms.
        val timeLimit = currentTime - TimeUnit.MINUTES.toMillis(15)

        return if (mEventTime < timeLimit) {
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = """
                PulsateSendBeacon - isInTimeLimit() - mEventTime < timeLimit - return
                timeLimit = $timeLimit
                currentTime = $currentTime
                eventTime = $mEventTime
                eventDate = $eventDate
                currentDate = $currentDate

            """.trimIndent()
            )

            pulsateBeaconLogDBO.beaconEventDetails += "Event happened more than 15 mins ago$currentDate$eventDate\n"
            pulsateBeaconLogDBO.beaconEventDetails += "BEACON EVENT FAIL"
            pulsateBeaconLogDBO.beaconEventStatus = "BEACON EVENT FAIL"
            pulsateBeaconLogDBO.beaconEventStatusMessage = "Event happened more than 15 mins ago"

            PulsateProvider.getDI().dataManager()
                .insertPulsateBeaconLog(pulsateBeaconLogDBO)

            false
        } else {
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = """
                PulsateSendBeacon - isInTimeLimit()
                eventDate = $eventDate
                currentDate = $currentDate

            """.trimIndent()
            )

            true
        }
    }

    private fun isLocationEnabled(): Boolean {
        // Runs the suspending user data lookup as a Single and waits for it
        val pulsateUserDBO = rxSingle {
            PulsateProvider.getDI().userUseCases()
                .getUserData()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - isLocationEnabled() - $pulsateUserDBO",
        )

        // Only the isLocationEnabled flag of the stored user data decides the result. The rest of
        // the object is just logged.
        return if (!pulsateUserDBO.isLocationEnabled) {
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = "PulsateSendBeacon - isLocationEnabled() - !locationEnabled - return",
            )

            false
        } else {
            true
        }
    }

    /**
     * Blocking check that the three beacon ids appear in the valid beacon data. Unlike
     * isActiveBeacon, it neither reads nor changes the log record.
     */
    private fun isValidBeacon(): Boolean {
        val isValid = PulsateProvider.getDI().dataManager()
            .isValidBeacon(
                id1 = mUuid,
                id2 = mMajor,
                id3 = mMinor
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - isValidBeacon() - $isValid"
        )

        return if (!isValid) {
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = "PulsateSendBeacon - isValidBeacon() - !isValid - return"
            )

            false
        } else {
            true
        }
    }

    /**
     * Success counterpart of handleError. It appends a marker and a readable success timestamp,
     * sets both status fields to success and inserts the record. sendRequest calls it on the first
     * item from sendBeaconEvent.
     */
    internal fun logOnNext(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO
    ) {
        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - logOnNext()"
        )

        pulsateBeaconLogDBO.beaconEventDetails += "PulsateSendBeacon - logOnNext()"
        pulsateBeaconLogDBO.beaconEventDetails += """
            BEACON EVENT SUCCESS - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
        """.trimIndent()

        pulsateBeaconLogDBO.beaconEventStatus = "BEACON EVENT SUCCESS"
        pulsateBeaconLogDBO.beaconEventStatusMessage = "BEACON EVENT SUCCESS"

        PulsateProvider.getDI().dataManager()
            .insertPulsateBeaconLog(
                pulsateBeaconLogDBO = pulsateBeaconLogDBO
            )
    }

    /**
     * Defers the send to PulsateSendBeaconJob. It passes mLogUuid with the beacon fields and event
     * time, so the scheduled work receives the same values the secondary constructor reads back
     * from Data.
     */
    private fun startBackgroundJob() {
        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
            tag = PULSATE_BEACON_EVENT,
            log = "PulsateSendBeacon - startBackgroundJob() - Sending Beacon Event " +
                    "immediately failed. Scheduling Job."
        )

        PulsateSendBeaconJob.scheduleJob(
            context = mContext,
            beaconLogUuid = mLogUuid,
            uuid = mUuid,
            major = mMajor,
            minor = mMinor,
            event = mEvent,
            eventTime = mEventTime
        )
    }

    /**
     * Nothing runs until subscription. The create block then performs blocking lookups and gate
     * checks on the subscribing thread. Every gate rejection completes normally rather than
     * erroring, so callers treat a skipped event as done and do not retry it. Only a retryable
     * send failure reaches onError.
     */
    fun sendRequest(
        force: Boolean = false
    ): Completable {
        return Completable.create { emitter ->
            PulsateDebugLogger.showLog(
                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                tag = PULSATE_BEACON_EVENT,
                log = "PulsateSendBeacon - sendRequest()"
            )

            // Captured once per attempt, so the age check measures against the time of this send,
            // not the time the instance was built.
            val currentTime = System.currentTimeMillis()

            val dataManager = PulsateProvider.getDI().dataManager()

            /*
             * Get Beacon Log DBO or Create New If Not Exists
             */
            val pulsateBeaconLogDBO = dataManager
                .getPulsateBeaconLog(
                    logUuid = mLogUuid
                )
                .onErrorResumeNext {
                    // Any error from the lookup, such as no stored record for this uuid, is
                    // replaced by a new record filled from the instance fields with empty details
                    // and status. Its logUuid comes from the record itself.
                    Single.just(
                        PulsateBeaconLogDBO(
                            beaconUuid = mUuid,
                            beaconMajor = mMajor,
                            beaconMinor = mMinor,
                            beaconEvent = mEvent,
                            beaconEventTime = mEventTime,
                            beaconEventDetails = "",
                            beaconEventStatus = "",
                            beaconEventStatusMessage = "",
                        )
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet()

            // From here on, this record's uuid is the one used in logs, in job scheduling and by
            // the BACKGROUND copy made in sendDirectRequest.
            mLogUuid = pulsateBeaconLogDBO.logUuid

            pulsateBeaconLogDBO.beaconEventDetails += "PulsateSendBeacon - sendRequest()"
            pulsateBeaconLogDBO.beaconEventDetails += """Beacon Event Data - LogUuid: $mLogUuid
                Uuid: $mUuid Major: $mMajor Minor: $mMinor Event: $mEvent
                EventTime: ${PulsateDebugUtils.getReadableTime(mEventTime)}
                SendDataMethod: $mSendDataMethod
                """

            // The same Beacon object is sent to the data manager and, on success, added to the
            // active beacon list.
            val beacon = Beacon.Builder()
                .setId1(mUuid)
                .setId2(mMajor)
                .setId3(mMinor)
                .build()

            /*
             * Check if Beacon Event occurred less than 15 minutes ago
             */
            if ((!isInTimeLimit(pulsateBeaconLogDBO, currentTime)) && !force) {
                // force does not skip the checks themselves. isInTimeLimit still runs and may mark
                // the record failed, but with force the method carries on to the next gate instead
                // of stopping. The order is age, then active list, then valid list, then location
                // setting.
                emitter.onComplete()
                return@create
            }

            /*
             * Check if Beacon was on the Active Beacon List
             */
            if (isActiveBeacon(pulsateBeaconLogDBO) && !force) {
                emitter.onComplete()
                return@create
            }

            /*
             * Check if Beacon is in Valid Beacon Data List
             */
            if (!isValidBeacon() && !force) {
                emitter.onComplete()
                return@create
            }

            /*
             * Check if Location is Enabled
             */
            if (!isLocationEnabled() && !force) {
                emitter.onComplete()
                return@create
            }

            // The Completable ends only through this observer. It completes on success or
            // non-retryable failure and errors on retryable failure.
            dataManager
                .sendBeaconEvent(
                    pulsateBeaconLogDBO = pulsateBeaconLogDBO,
                    beacon = beacon,
                    event = mEvent
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Completes on the first item. The later onComplete from the source is ignored
                    // by the emitter once it has terminated.
                    override fun onNext(t: Any) {
                        logOnNext(pulsateBeaconLogDBO)

                        // Adds the beacon and event to the active list, which is why a repeat of
                        // the same event is stopped by isActiveBeacon unless forced.
                        PulsateProvider.getDI().locationManager()
                            .insertActiveBeacon(
                                beacon = beacon,
                                canFire = mEvent
                            )

                        emitter.onComplete()
                    }

                    override fun onError(throwable: Throwable) {
                        PulsateDebugLogger.showLog(
                            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                            tag = PULSATE_BEACON_EVENT,
                            log = "PulsateSendBeacon - sendRequest() - sendBeaconEvent() - onError()"
                        )

                        // Decides retry. An HttpException with code 404 gives false, and any other
                        // HTTP code, such as 500, gives true. A non-HTTP error is retried unless
                        // its message contains "Pulsate Error". A null message counts as
                        // retryable.
                        val isRetry = if (throwable is HttpException) {
                            throwable.code() != 404
                        } else {
                            throwable.message == null || !throwable.message!!.contains("Pulsate Error")
                        }

                        // The failure is logged before branching, so the record reflects it
                        // whether the emitter errors or completes.
                        handleError(pulsateBeaconLogDBO, throwable)

                        // Emitting an error is what makes sendDirectRequest fall back to a
                        // background job. Completing ends the attempt for good.
                        if (isRetry) {
                            emitter.onError(throwable)
                        } else {
                            emitter.onComplete()
                        }
                    }

                    // Reached when the source finishes. If onNext already ran, the emitter has
                    // terminated and this second completion has no effect.
                    override fun onComplete() {
                        PulsateDebugLogger.showLog(
                            type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                            tag = PULSATE_BEACON_EVENT,
                            log = "PulsateSendBeacon - sendRequest() - sendBeaconEvent() - onComplete()"
                        )

                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * Dispatches on the send method given at construction. Other enum values do nothing.
     */
    fun tryAgain() {
        when (mSendDataMethod) {
            PulsateConstants.SendDataMethod.FORCE -> {
                // In FORCE mode all gate results are overridden. Errors here are only logged, with
                // no background fallback.
                sendRequest(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onError(throwable: Throwable) {
                            PulsateDebugLogger.showLog(
                                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                                tag = PULSATE_BEACON_EVENT,
                                log = "PulsateSendBeacon - sendDirectRequest() - onError() - " +
                                        throwable.message
                            )
                        }

                        override fun onComplete() {
                            PulsateDebugLogger.showLog(
                                type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                                tag = PULSATE_BEACON_EVENT,
                                log = "PulsateSendBeacon - sendDirectRequest() - onComplete()"
                            )
                        }
                    })
            }
            PulsateConstants.SendDataMethod.DIRECT -> {
                sendDirectRequest()
            }
            PulsateConstants.SendDataMethod.BACKGROUND -> {
                startBackgroundJob()
            }
            else -> {
            }
        }
    }

    /**
     * Sends without force. Gate rejections and non-retryable failures complete quietly. Only
     * retryable failures reach onError, which hands off to a background job.
     */
    private fun sendDirectRequest() {
        sendRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(throwable: Throwable) {
                    PulsateDebugLogger.showLog(
                        type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                        tag = PULSATE_BEACON_EVENT,
                        log = "PulsateSendBeacon - sendDirectRequest(force = true) - onError() - " +
                                throwable.message
                    )

                    // Builds a BACKGROUND copy, whose tryAgain goes straight to
                    // startBackgroundJob. It uses mLogUuid as updated by sendRequest, so the job
                    // is scheduled with the uuid of the record that already holds this attempt's
                    // log.
                    PulsateSendBeacon(
                        mContext,
                        mLogUuid,
                        mUuid,
                        mMajor,
                        mMinor,
                        mEvent,
                        mEventTime,
                        PulsateConstants.SendDataMethod.BACKGROUND
                    )
                        .tryAgain()
                }

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        type = PulsateDebugLogger.LOG_BEACON_EVENTS,
                        tag = PULSATE_BEACON_EVENT,
                        log = "PulsateSendBeacon - sendDirectRequest(force = true) - onComplete()"
                    )
                }
            })
    }
}
