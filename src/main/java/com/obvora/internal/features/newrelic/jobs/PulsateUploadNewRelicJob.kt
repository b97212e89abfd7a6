/*
 * Runs a WorkManager worker that asks PulsateNewRelicManager to upload, and schedules that worker
 * as unique periodic work. doWork switches to the IO dispatcher and gets the manager from
 * PulsateProvider's DI container. It then turns the Boolean from upload into a success or failure
 * Result. scheduleDailyJob reads an initial delay from PulsateUtils and enqueues this worker class
 * under a fixed unique name.
 */
package com.obvora.internal.features.newrelic.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateUploadNewRelicJob(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            log("PulsateUploadNewRelicJob - doWork")
            val newRelicManager: PulsateNewRelicManager =
                PulsateProvider.getDI().pulsateNewRelicManager()
            // A false upload returns failure rather than retry, so WorkManager applies no backoff
            // retry to this run.
            return@withContext if (newRelicManager.upload()) {
                log("PulsateUploadNewRelicJob - doWork - Result.success()")
                Result.success()
            } else {
                log("PulsateUploadNewRelicJob - doWork - Result.failure()")
                Result.failure()
            }

        }
    }


    companion object {

        private fun log(message: String) {
            PulsateDebugLogger.showJobLog(
                PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
                PulsateLogTag.PULSATE_NEW_RELIC,
                message
            )
        }

        /**
         * This unique name is passed to enqueueUniquePeriodicWork, so repeated scheduling targets
         * one named job instead of adding separately named ones.
         */
        private const val PULSATE_UPLOAD_NEW_RELIC = "PULSATE_UPLOAD_NEW_RELIC"

        fun scheduleDailyJob(
            context: Context
        ) {
            val delay: Long = PulsateUtils.getJobInitialDelay()
            // A zero delay means no upload job is scheduled
            if (delay == 0L) return
            PulsateUtils.enqueueUniquePeriodicWork(
                PulsateUploadNewRelicJob::class.java,
                context,
                PULSATE_UPLOAD_NEW_RELIC,
                delay
            )
        }

    }
}
