/*
 * Background work run by WorkManager: the coroutine worker moves onto the IO dispatcher and pulls
 * its collaborators from the provider's DI graph. It stops early when there are no user actions,
 * and otherwise awaits the data manager's user update. The companion enqueues it as periodic work
 * and routes its log lines.
 */
package com.obvora.internal.features.analytics.jobs

import kotlinx.coroutines.rx3.await

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PulsateSyncEventsJob(
    context: Context,

    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * The three lookups below sit outside the try, so an exception from them leaves doWork instead
     * of becoming a failure result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val pulsateNewRelicManager = PulsateProvider.getDI().pulsateNewRelicManager()

        val dataManager = PulsateProvider.getDI().dataManager()
        val userUseCases = PulsateProvider.getDI().userUseCases()

        return@withContext try {
            log("PulsateSendBeaconJob - doWork()")

            val userActions = userUseCases.getUserActions()
            // An empty action list ends this run as failure and updateUser is never called.
            if (userActions.isEmpty()) return@withContext Result.failure()

            // Suspends until the user update completes
            dataManager.updateUser().ignoreElements().await()

            log("PulsateSyncEventsJob - doWork() - updateUser success")

            Result.success()
        } catch (e: Throwable) {
            pulsateNewRelicManager.caughtException(e)
            log("PulsateSyncEventsJob - doWork() - updateUser exception  " + e.message)

            Result.failure()
        }
    }

    companion object {
        private const val PULSATE_SYNC_EVENT_JOB = "PULSATE_SYNC_EVENT_JOB"

        /**
         * Sends job messages to the session-manager log channel under the session-manager tag.
         */
        fun log(log: String) {
            PulsateDebugLogger.showJobLog(
                PulsateDebugLogger.LOG_SESSION_MANAGER,
                PulsateLogTag.PULSATE_SESSION_MANAGER,
                log
            )
        }
        /**
         * A computed initial delay of 0 skips scheduling; otherwise the work is enqueued as
         * periodic work under the PULSATE_SYNC_EVENT_JOB name with that delay.
         */
        fun scheduleDailyJob(context: Context) {
            val jobDelay = PulsateUtils.getJobInitialDelay()
            if (jobDelay == 0L) return
            PulsateUtils.enqueueUniquePeriodicWork(
                PulsateSyncEventsJob::class.java,
                context,
                PULSATE_SYNC_EVENT_JOB,
                jobDelay
            )
        }
    }
}
