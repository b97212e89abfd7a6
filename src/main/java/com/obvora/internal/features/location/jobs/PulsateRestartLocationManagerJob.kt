/*
 * Runs and schedules a WorkManager job that restarts the location manager taken from
 * PulsateProvider's dependency graph. scheduleDailyJob asks PulsateUtils for an initial delay and,
 * unless it is zero, enqueues this worker under the PULSATE_RESTART_GPS_JOB name. WorkManager
 * later calls doWork, which logs and restarts the location manager.
 */
package com.obvora.internal.features.location.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateRestartLocationManagerJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    /**
     * Switches to the IO dispatcher so restart() runs off the main thread; success is reported
     * whenever restart() returns without throwing.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        log("PulsateRestartLocationManagerJob - doWork")

        val di = PulsateProvider.getDI()
        di.locationManager().restart()
        return@withContext Result.success()
    }

    companion object {
        /**
         * Unique work name passed to the enqueue call, identifying this periodic job.
         */
        const val PULSATE_RESTART_GPS_JOB = "PULSATE_RESTART_GPS_JOB"

        private fun log(message: String) {
            PulsateDebugLogger.showJobLog(
                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                PulsateLogTag.PULSATE_GEOFENCE_MANAGER, message
            )
        }

        fun scheduleDailyJob(context: Context) {
            val initialDelay = PulsateUtils.getJobInitialDelay()

            // no delay means the job is not scheduled
            if (initialDelay == 0L) {
                return
            }

            PulsateUtils.enqueueUniquePeriodicWork (
                PulsateRestartLocationManagerJob::class.java,
                context,
                PULSATE_RESTART_GPS_JOB,
                initialDelay
            )
        }
    }
}
