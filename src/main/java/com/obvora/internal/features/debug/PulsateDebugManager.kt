/*
 * Runs a debug and test mode for the SDK, switched on or off by a push payload or by the stored
 * settings, and opens screens for geofences, beacons and network traffic. The mode lives in static
 * flags on PulsateDebugLogger and is also saved to settings by coroutines on a private scope.
 * Entering installs interceptors, then sets the flag. Exiting clears the flag, logs the SDK state,
 * uploads logs after a ten-second timer, then uninstalls. The isInstalled flag makes install and
 * uninstall no-ops when repeated.
 */
package com.obvora.internal.features.debug

import com.chuckerteam.chucker.api.Chucker

import android.app.Application
import android.content.Intent

import com.obvora.internal.PulsateLogger
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateDebugManager(
    private val mApplication: Application,
    private val mPulsateDebugDataManager: PulsateDebugDataManager,
    private val mPulsateRequestManager: PulsateRequestManager,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases
) {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others on this scope. Work runs
     * on Dispatchers.Default, and mHandler logs any uncaught error.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        PulsateLogger.logError(PulsateProvider, throwable)
    }

    private var isInstalled = false

    /**
     * The first three deletions run on the caller's thread before the coroutine starts. The last
     * three run later on the background scope.
     */
    fun deleteAllLogs() {
        mPulsateDataManager.deletePulsateLogs()
        mPulsateDataManager.deletePulsateBeaconLogs()
        mPulsateDataManager.deletePulsateGeofenceLogs()

        mScope.launch(mHandler) {
            mPulsateDataManager.deletePulsateJobLogs()
            mPulsateDataManager.deleteAllNewRelic()
            mPulsateDataManager.deleteLocationHistory()
        }
    }

    /**
     * Only an exact match on the message value acts. A payload with no "message" key, or any other
     * text, is ignored.
     */
    fun handlePulsateNotification(fcmDataPayload: Map<String, String>) {
        if (fcmDataPayload.containsKey("message") && fcmDataPayload["message"] == "pulsate_test_mode = true") {
            install(mApplication)
            enterTestMode()
        } else if (fcmDataPayload.containsKey("message") && fcmDataPayload["message"] == "pulsate_test_mode = false") {
            exitTestMode()
            uninstall()
        }
    }

    /**
     * The guard keeps repeat calls from writing the setting again. The flag is set at once, while
     * the saved value is written later, so memory leads storage.
     */
    fun enterTestMode() {
        if (!PulsateDebugLogger.PULSATE_TEST_MODE) {
            PulsateDebugLogger.PULSATE_TEST_MODE = true

            mScope.launch(mHandler) {
                mPulsateSettingsUseCases.updateSettings.invoke(PulsateSettingsField.UPDATE_TEST_MODE, "true")
            }
        }
    }

    /**
     * Multi-login mode only sets its flag and installs. It is never saved, and nothing in this
     * class clears it. checkTestMode reads it to keep the interceptors installed.
     */
    fun enterMultiloginMode() {
        if(!PulsateDebugLogger.MULTI_LOGIN_MODE) {
            PulsateDebugLogger.MULTI_LOGIN_MODE = true
            install(mApplication)
        }
    }

    /**
     * The steps run in this order: clear the flag, launch the settings write, log the SDK state,
     * and start the ten-second timer. Nothing here cancels the timer, so the upload still runs if
     * test mode is entered again within those ten seconds.
     */
    fun exitTestMode() {
        if (PulsateDebugLogger.PULSATE_TEST_MODE) {
            PulsateDebugLogger.PULSATE_TEST_MODE = false

            mScope.launch(mHandler) {
                mPulsateSettingsUseCases.updateSettings.invoke(PulsateSettingsField.UPDATE_TEST_MODE, "false")
            }

            PulsateProvider.getDI().pulsateManager().logPulsateState()

            /*
             * Delay the log upload by 10s.
             */
            Completable.timer(10, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(object : CompletableObserver {
                    // Both uploads share one try block. If the first upload throws, the second is
                    // skipped and the error is logged.
                    override fun onComplete() {
                        mScope.launch(mHandler) {
                            try {
                                PulsateLogTag.sendLogsToFirebaseStorage()
                                PulsateLogTag.sendScreenLogsToFirebaseStorage()
                            } catch (throwable: Throwable) {
                                PulsateLogger.logError(PulsateProvider, throwable)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }
    }

    /**
     * Brings the in-memory mode in line with the stored setting, for example at startup. If the
     * stored value is false and multi-login mode is on, exit and uninstall are skipped.
     */
    fun checkTestMode() {
        mPulsateDataManager.getPulsateSettings().subscribe(object : SingleObserver<PulsateSettingsDBO> {
            override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                if (pulsateSettingsDBO.isTestMode) {
                    install(mApplication)
                    enterTestMode()
                }
                else {
                    if(!PulsateDebugLogger.MULTI_LOGIN_MODE) {
                        exitTestMode()
                        uninstall()
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     * The application argument is passed on to addInterceptors.
     */
    fun install(application: Application) {
        if (!isInstalled) {
            isInstalled = true
            addInterceptors(application)
        }
    }

    fun uninstall() {
        if (isInstalled) {
            isInstalled = false
            removeInterceptors()
        }
    }

    /**
     * Each lookup here passes straight through to mPulsateDebugDataManager.
     */
    fun getAllGeofences(): MutableList<PulsateGeofence> {
        return mPulsateDebugDataManager.getAllGeofences()
    }

    fun getAllBeacons(): MutableList<PulsateBeacon> {
        return mPulsateDebugDataManager.getAllBeacons()
    }

    fun getActiveGeofences(): List<PulsateGeofence> {
        return mPulsateDebugDataManager.getActiveGeofences()
    }

    /**
     * The intent comes from the activity's own createIntent and is started from the Application
     * context.
     */
    fun showMap() {
        val intent = PulsateDebugGeofenceActivity.createIntent(mApplication)
        mApplication.startActivity(intent)
    }

    fun showBeacons() {
        val intent = PulsateDebugBeaconActivity.createIntent(mApplication)
        mApplication.startActivity(intent)
    }

    /**
     * Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK. The CLEAR_TOP
     * flag is added after it, so both flags are set.
     */
    fun showNetwork() {
        val intent = Chucker.getLaunchIntent(mApplication)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mApplication.startActivity(intent)
    }

    private fun addInterceptors(application: Application) {
        mPulsateRequestManager.addInterceptors(mutableListOf())
    }

    private fun removeInterceptors() {
        mPulsateRequestManager.addInterceptors(mutableListOf())
    }
}
