/*
 * Schedules and runs a WorkManager job that sends the end-of-session update in the background.
 * scheduleJob enqueues one unique request of this worker that needs a network. WorkManager later
 * calls doWork, which turns the Rx Completable from a NONE-mode PulsateSendEndSession into a
 * coroutine result. How that send ends decides the result, so WorkManager repeats a failed send.
 * getForegroundInfo supplies the quiet notification used if the job runs in the foreground.
 */
package com.obvora.internal.features.session.jobs

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.util.PulsateDeviceUtils
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import java.util.UUID

class PulsateEndSessionJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * Every schedule call enqueues under this one name, which is what lets REPLACE keep a
         * single end-session job.
         */
        private const val PULSATE_END_SESSION_JOB = "PULSATE_END_SESSION_JOB"
        fun scheduleJob(context: Context) {
            log("PulsateEndSessionJob - scheduleRetryJob")

            val inputData =
                workDataOf()

            // WorkManager holds the job until the device has a connected network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<PulsateEndSessionJob>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any queued or running job of the same name, so repeated schedules
            // collapse into one fresh request. If getWorkManager returns null, nothing is
            // scheduled and no error is raised.
            PulsateUtils.getWorkManager(context)?.enqueueUniqueWork(
                PULSATE_END_SESSION_JOB,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }

        // Logging for this job is currently disabled.
        private fun log(message : String) {
        }
    }

    /**
     * The result waits for the send: success when it completes, retry when it fails, so
     * WorkManager runs the job again. Failure is returned only if building or subscribing throws.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var workResult: Result
        try {
            log("PulsateEndSessionJob - doWork")

            // sendRequest does not read the send method, so NONE only matters if tryAgain were
            // called on this instance, where it does nothing.
            workResult = suspendCancellableCoroutine<Result> { cont ->
            PulsateSendEndSession(
                applicationContext,
                PulsateConstants.SendDataMethod.NONE
            ).sendRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        // Disposing on cancellation stops the emitter from delivering a result
                        // after WorkManager has cancelled the continuation.
                        cont.invokeOnCancellation { d.dispose() }
                    }

                    override fun onComplete() {
                        log("PulsateEndSessionJob - sendRequest() - onComplete()")
                        cont.resume(Result.success())
                    }

                    override fun onError(e: Throwable) {
                        log("PulsateEndSessionJob - sendRequest() - onError() - "+e.message)
                        cont.resume(Result.retry())
                    }
                })
            }
        } catch (throwable: Throwable) {
            // The throwable is reported through caughtException, and the work ends as failed, so
            // WorkManager does not run it again.
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(throwable)
            workResult = Result.failure()
        }
        workResult
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The notification text is work_session when MULTI_LOGIN_MODE is set and work_text
        // otherwise.
        val channelId = applicationContext.getString(R.string.pulsate_notification_channel_id)
        val text = applicationContext.getString(
            if (PulsateDebugLogger.MULTI_LOGIN_MODE)
                R.string.work_session
            else
                R.string.work_text
        )
        // Minimum priority and secret visibility keep the notification low in the shade and off
        // the lock screen.
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(PulsateDeviceUtils.appName)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Hashing a random UUID gives a new notification id on each call.
            return ForegroundInfo(UUID.randomUUID().hashCode(), notification, 0)
        }
        return ForegroundInfo(UUID.randomUUID().hashCode(), notification, 0)
    }
}
