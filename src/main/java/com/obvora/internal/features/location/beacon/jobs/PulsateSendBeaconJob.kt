/*
 * Records a beacon event in the local beacon log and then sends it through WorkManager once the
 * device has a network connection. scheduleJob packs the beacon fields into input data and
 * enqueues a unique one-time request. doWork reads that data back, appends a run-time line to the
 * stored log through createLog, then blocks on PulsateSendBeacon's request. A send error returns
 * retry so WorkManager runs the job again later, while a thrown exception returns failure.
 * getForegroundInfo builds a minimal notification for when the work runs in the foreground.
 */
package com.obvora.internal.features.location.beacon.jobs

import io.reactivex.rxjava3.schedulers.Schedulers

import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.util.PulsateDeviceUtils
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateSendBeaconJob(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {

        /**
         * The body is empty, so every log call in this class produces no output.
         */
        internal fun log(msg: String) {}

        /**
         * Prefix of the unique work name built in scheduleJob.
         */
        private const val PULSATE_SEND_BEACON_JOB = "PULSATE_SEND_BEACON_JOB"

        fun scheduleJob(
            context: Context?,
            beaconLogUuid: String?,
            uuid: String,
            major: String,
            minor: String,
            event: String,
            eventTime: Long
        ) {
            log("PulsateSendBeaconJob - scheduleJob()")
            // The beacon UUID is uppercased here and in the work name, so the same beacon written
            // in different letter case maps to the same data and the same queue slot. A null
            // beaconLogUuid is stored as null and later read back as an empty string.
            val inputData = workDataOf(
                "BEACON_LOG_UUID" to beaconLogUuid,
                "BEACON_UUID" to uuid.uppercase(Locale.ROOT),
                "BEACON_MAJOR" to major,
                "BEACON_MINOR" to minor,
                "BEACON_EVENT" to event,
                "BEACON_EVENT_TIME" to eventTime
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<PulsateSendBeaconJob>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()

            val workManager = PulsateUtils.getWorkManager(context)

            // The unique name joins the prefix, uppercased UUID, major, minor and event with no
            // separators: uuid "ab-1", major "1", minor "2", event "ENTER" gives
            // "PULSATE_SEND_BEACON_JOBAB-112ENTER". REPLACE cancels a pending request with the
            // same name, so only the newest event for that beacon and event is kept. If
            // getWorkManager returns null, nothing is enqueued.
            workManager?.enqueueUniqueWork(
                "$PULSATE_SEND_BEACON_JOB${uuid.uppercase(Locale.ROOT)}$major$minor$event",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    /**
     * Loads the stored beacon log (or a new one when it can't be loaded),
     * appends the run time to its event details and saves it.
     */
    private fun createLog(inputData: Data?) {

        // Missing keys fall back to empty strings, and a missing event time falls back to the
        // current time.
        val beaconLogUuid =
            inputData?.getString("BEACON_LOG_UUID") ?: ""

        val beaconUuid =
            inputData?.getString("BEACON_UUID") ?: ""

        val beaconMajor =
            inputData?.getString("BEACON_MAJOR") ?: ""

        val beaconMinor =
            inputData?.getString("BEACON_MINOR") ?: ""

        val beaconEvent =
            inputData?.getString("BEACON_EVENT") ?: ""

        val beaconEventTime =
            inputData?.getLong("BEACON_EVENT_TIME", System.currentTimeMillis())
                ?: System.currentTimeMillis()

        // When the lookup by log UUID errors, for example because no row is stored, a fresh log
        // built from the job's own fields with empty extra strings is used instead, so there is
        // always something to append to.
        PulsateProvider.getDI().dataManager()
            .getPulsateBeaconLog(beaconLogUuid)
            .onErrorResumeNext {
                Single.just(
                    PulsateBeaconLogDBO(
                        beaconUuid,
                        beaconMajor,
                        beaconMinor,
                        beaconEvent,
                        beaconEventTime,
                        "",
                        "",
                        ""
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()
            .apply {
                // Each run, retries included, adds one timestamped line to the event details.
                this.beaconEventDetails += """
            PULSATE_SEND_BEACON_JOB - onRunJob() - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}

        """.trimIndent()
            }.also {
                // Writes the updated or newly built log back through the data manager.
                PulsateProvider.getDI().dataManager().insertPulsateBeaconLog(it)
            }
    }

    /**
     * Runs on the IO dispatcher because both createLog and the send block their thread until the
     * Rx chains finish.
     */
    override suspend fun doWork(): Result =
        withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                log("PulsateSendBeaconJob - doWork()")

                val inputData = this@PulsateSendBeaconJob.inputData
                createLog(inputData)

                // Set from onError; blockingSubscribe returns only after a terminal event, so the
                // flag is final when it is read below.
                var sendFailed = false
                PulsateSendBeacon(
                    applicationContext,
                    inputData,
                    PulsateConstants.SendDataMethod.NONE
                )
                    .sendRequest(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingSubscribe(object : CompletableObserver {
                        override fun onComplete() {
                            log("PulsateSendBeaconJob - sendRequest() - onComplete()")
                        }

                        override fun onError(e: Throwable) {
                            sendFailed = true
                            log("PulsateSendBeaconJob - sendRequest() - onError() - ${e.message}")
                        }

                        override fun onSubscribe(d: Disposable) {}
                    })

                // A failed send is retried by WorkManager, while a completed one ends the work.
                if (sendFailed) Result.retry() else Result.success()
            } catch (e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                Result.failure()
            }
        }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channelId =
            applicationContext.getString(com.obvora.R.string.pulsate_notification_channel_id)

        // The notification text depends on the debug logger's MULTI_LOGIN_MODE flag.
        val title =
            if (PulsateDebugLogger.MULTI_LOGIN_MODE) {
                applicationContext.getString(com.obvora.R.string.work_beacon)
            } else {
                applicationContext.getString(com.obvora.R.string.work_text)
            }

        // Minimum priority and secret visibility keep the notification unobtrusive and hidden on
        // the lock screen.
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(PulsateDeviceUtils.appName)
            .setContentText(title)
            .setSmallIcon(com.obvora.R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()

        // The id comes from a random UUID's hash, so each call yields a new notification id.
        val notificationId = UUID.randomUUID().hashCode()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                0
            )
        } else {
            ForegroundInfo(notificationId, notification, 0)
        }
    }
}
