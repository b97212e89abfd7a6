/*
 * Runs as a WorkManager job that sends one geofence transition once the network is connected.
 * scheduleJob packs the transition into input data under string keys, which createLog and the send
 * request read back. It enqueues the work under a name unique per geofence and event type. When
 * the work runs, doWork first appends a run entry to the stored geofence log, then blocks on the
 * send. It retries on a send error and fails on any other throwable.
 */
package com.obvora.internal.features.location.geofence.jobs

import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.workDataOf

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.util.PulsateDeviceUtils
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateSendGeofenceJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Loads the log row for the given UUID or, when that lookup errors, builds a fresh row from
     * the input data. Either way it appends a timestamped line and writes the row back. The
     * calling thread is blocked while the row loads.
     */
    private fun createLog(inputData: Data?) {
        val logUUID = inputData?.getString("GEOFENCE_LOG_UUID") ?: ""
        val geofenceGuid = inputData?.getString("GEOFENCE_GUID") ?: ""
        val geofenceName = inputData?.getString("GEOFENCE_NAME") ?: ""
        // The event is read from the raw map, so a missing or non-Int value becomes 0 instead of
        // an error.
        val geofenceEventType = if (inputData?.keyValueMap?.get("GEOFENCE_EVENT") is Int) inputData.keyValueMap["GEOFENCE_EVENT"] as Int else 0
        val time = inputData?.getLong("GEOFENCE_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis()
        val geofenceLog = PulsateProvider.getDI().dataManager().getPulsateGeofenceLog(logUUID).onErrorResumeNext {
            Single.just(
                PulsateGeofenceLogDBO(
                    geofenceGuid = geofenceGuid,
                    geofenceName = geofenceName,
                    geofenceEvent = geofenceEventType,
                    geofenceEventTime = time
                )
            )
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingGet()
        geofenceLog.geofenceEventDetails += ("""
            PULSATE_SEND_GEOFENCE_JOB - onRunJob() - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}

        """.trimIndent())
        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(geofenceLog)
    }

    override suspend fun doWork(): Result {
        // Everything runs on the IO dispatcher because both createLog and the send block their
        // thread.
        return withContext(Dispatchers.IO) {
            try {
                log("PulsateSendGeofenceJob - doWork")
                createLog(inputData)
                var sendFailed = false
                // The send is awaited before doWork returns. A send error reaches onError and makes
                // the work retry.
                PulsateSendGeofence(applicationContext, inputData, PulsateConstants.SendDataMethod.NONE).sendRequest(false).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingSubscribe(
                    object : CompletableObserver {
                        override fun onComplete() {
                            log("PulsateSendGeofenceJob - sendRequest() - onComplete()")
                        }

                        override fun onError(e: Throwable) {
                            log("PulsateSendGeofenceJob - sendRequest() - onError() - ${e.message}")
                            sendFailed = true
                        }

                        override fun onSubscribe(d: Disposable) {
                            // Not used
                        }
                    }
                )
                // Only an error reported through onError leads to a retry. An exception thrown
                // earlier, such as by createLog, is caught below and ends the work as failed
                // without a retry.
                if (sendFailed) Result.retry() else Result.success()
            } catch (e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                Result.failure()
            }
        }
    }


    /**
     * Supplies the notification WorkManager shows if this work runs in the foreground. It has
     * minimum priority, is hidden on the lock screen, and gets a new random id on each call.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channelId: String = applicationContext.getString(R.string.pulsate_notification_channel_id)
        val contentText = applicationContext.getString(if (PulsateDebugLogger.MULTI_LOGIN_MODE) R.string.work_beacon else R.string.work_text)
        val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentTitle(PulsateDeviceUtils.appName)
            setContentText(contentText)
            setSmallIcon(R.drawable.ic_notification)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setVisibility(NotificationCompat.VISIBILITY_SECRET)
        }.build()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ForegroundInfo(UUID.randomUUID().hashCode(), notification, 0) else ForegroundInfo(UUID.randomUUID().hashCode(), notification, 0)
    }

    companion object {
        private const val PULSATE_SEND_GEOFENCE_JOB: String = "PULSATE_SEND_GEOFENCE_JOB"

        /**
         * The keys here must match those read by createLog and PulsateSendGeofence. The triggering
         * coordinates are stored alongside the geofence identity, event and time.
         */
        fun scheduleJob(context: Context?, pulsateGeofenceLogUUID: String?, pulsateGeofenceGuid: String, geofenceName: String, event: Int, time: Long, triggeringLat: Double, triggeringLng: Double) {

            log("PulsateSendGeofenceJob - scheduleJob")
            val workerData = workDataOf(
                "GEOFENCE_LOG_UUID" to pulsateGeofenceLogUUID,
                "GEOFENCE_GUID" to pulsateGeofenceGuid,
                "GEOFENCE_NAME" to geofenceName,
                "GEOFENCE_EVENT" to event,
                "GEOFENCE_EVENT_TIME" to time,
                "GEOFENCE_TRIGGERING_LAT" to triggeringLat,
                "GEOFENCE_TRIGGERING_LNG" to triggeringLng

                )
            val workConstraints =  Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val pulsateSendTrackingWorkRequest = OneTimeWorkRequestBuilder<PulsateSendGeofenceJob>()
                .setInputData(workerData)
                .setConstraints(workConstraints)
                .build()
            // REPLACE means a newer call for the same guid, name and event cancels any pending
            // request. For example, guid "g1", name "Home" and event 1 give
            // "PULSATE_SEND_GEOFENCE_JOBg1Home1", so an event 2 for that geofence queues
            // separately. Nothing is enqueued when getWorkManager returns null.
            PulsateUtils.getWorkManager(context)?.enqueueUniqueWork("$PULSATE_SEND_GEOFENCE_JOB$pulsateGeofenceGuid$geofenceName$event", ExistingWorkPolicy.REPLACE, pulsateSendTrackingWorkRequest)
        }

        /**
         * Has an empty body, so every log message in this class is discarded.
         */
        private fun log(information: String) {}
    }
}
