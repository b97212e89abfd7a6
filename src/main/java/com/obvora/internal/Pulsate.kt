/*
 * Runs the SDK's one-time startup for the application: it prepares WorkManager, registers the
 * notification channel, starts a periodic test-mode check, hooks activity lifecycle callbacks,
 * starts the manager, schedules daily jobs and then applies stored feature flags in the
 * background. Most collaborators come from the shared component in PulsateProvider rather than
 * from the constructor, so these steps assume that component is already built. Errors from the
 * background work are reported to the New Relic manager rather than thrown.
 */
package com.obvora.internal

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import com.obvora.R
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.features.analytics.PulsateAnalyticsManager
import com.obvora.internal.features.analytics.jobs.PulsateSyncEventsJob
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.jobs.PulsateRestartLocationManagerJob
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.newrelic.jobs.PulsateUploadNewRelicJob
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Pulsate(
    private val application: Application,
    private val pulsateAnalyticsManager: PulsateAnalyticsManager,
    private val pulsateNewRelicManager: PulsateNewRelicManager,
    private val pulsateNetworkConnectionMonitor: PulsateNetworkConnectionMonitor
) {

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others launched in this scope;
     * Dispatchers.IO suits the database work done here.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Sends any exception uncaught in coroutines launched with this handler to the New Relic
     * manager; getDI() is called with no application, so it relies on the component already
     * existing.
     */
    private val mHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(exception)
            }
        }

    init {
        log("Pulsate - init")
    }

    private fun createNotificationChannel(application: Application) {
        log("Pulsate - createNotificationChannel()")
        val channelId = application.getString(R.string.pulsate_notification_channel_id)
        val name = application.getString(R.string.pulsate_notification_channel_name)
        val descriptionText = application.getString(R.string.pulsate_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(
            channelId,
            name,
            importance
        )
        channel.description = descriptionText
        channel.enableVibration(true)
        // Android reads this as alternating wait and vibrate durations in milliseconds, starting
        // with a wait.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        channel.setShowBadge(true)
        val notificationManager = application.getSystemService(NotificationManager::class.java)
        // If a channel with this id already exists, the system keeps the user's settings for it,
        // so changing importance or vibration here does not affect existing installs.
        notificationManager?.createNotificationChannel(channel)
    }

    private fun createTestModeMonitor() {
        log("Pulsate - createTestModeMonitor()")
        // The first tick comes after 10 seconds and each later one every 60 seconds, on the
        // computation scheduler.
        Observable.interval(10L, 60L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribe(object : Observer<Long> {
                // The Disposable is not kept, so nothing here stops the interval once started.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(n: Long) {
                    PulsateProvider.getDI(application).pulsateDebugManager()
                        .checkTestMode()
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager()
                        .caughtException(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Runs on the IO scope, with failures routed to mHandler.
     */
    private fun handleFeatureFlags() {
        mScope.launch(mHandler) {
            val dataManager = PulsateProvider.getDI(application).dataManager()
            var pulsateFeatureFlags = dataManager.getPulsateFeatureFlags()
            if (pulsateFeatureFlags == null) {
                // When nothing is stored yet, a default flags object is used and saved below.
                pulsateFeatureFlags = PulsateFeatureFlagsDBO(1, false, true)
            }
            if (pulsateFeatureFlags.shouldVacuumDB) {
                // The flag is cleared in memory before cleanup but saved only at the insert below,
                // so if cleanup throws, the stored flag stays set and cleanup is tried again on
                // the next start.
                pulsateFeatureFlags.shouldVacuumDB = false
                dataManager.exceptionCleanupDatabase()
            }
            dataManager.insertFeatureFlags(pulsateFeatureFlags)
        }
    }

    private fun scheduleJobs() {
        PulsateUploadNewRelicJob.scheduleDailyJob(application)
        PulsateSyncEventsJob.scheduleDailyJob(application)
        PulsateRestartLocationManagerJob.scheduleDailyJob(application)
    }

    /**
     * Order matters: WorkManager is prepared before scheduleJobs queues the daily jobs, and the
     * lifecycle callbacks are registered before the manager is started.
     */
    fun initWithDefaults() {
        log("Pulsate - initWithDefaults")
        initializeWorkManager(application)
        createNotificationChannel(application)
        createTestModeMonitor()
        application.registerActivityLifecycleCallbacks(
            PulsateProvider.getDI(application).pulsateLifecycleManager()
        )
        PulsateProvider.getDI(application).pulsateManager().start()
        scheduleJobs()
        handleFeatureFlags()
    }

    companion object {
        private fun log(text: String) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE, PulsateLogTag.PULSATE, text)
        }

        /**
         * Exposed as a static method so it can also be called from outside this startup sequence.
         */
        @JvmStatic
        fun initializeWorkManager(context: Context) {
            log("Pulsate - initializeWorkManager()")
            try {
                // getInstance throws when WorkManager has not been initialized, which sends
                // control to the fallback below.
                WorkManager.getInstance(context)
            } catch (e: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                try {
                    // Fallback: initialize with a default Configuration, then fetch again to
                    // confirm; a second failure is only reported.
                    WorkManager.initialize(
                        context, Configuration.Builder().build()
                    )
                    WorkManager.getInstance(context)
                } catch (inner: Exception) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(inner)
                }
            }
        }
    }
}
