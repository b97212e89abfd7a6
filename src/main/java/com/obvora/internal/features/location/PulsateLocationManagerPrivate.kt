/*
 * Coordinates the beacon and geofence managers for the rest of the code. Most methods pass calls
 * straight through to one manager. start() polls on an RxJava interval, and each tick launches a
 * coroutine on mScope. That coroutine checks location permission and the user's location setting,
 * then starts both managers and clears mCompositeDisposable, which ends the polling. update()
 * reads the user data and either starts polling or stops both managers.
 * updateBeacons/updateGeofences first store the new list through the data manager, and only after
 * the write completes do they tell the matching manager to reload.
 */
package com.obvora.internal.features.location

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CoroutineScope

import io.reactivex.rxjava3.schedulers.Schedulers

import android.location.Location

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import com.google.android.gms.location.GeofencingEvent
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.beacon.PulsateBeaconManager
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateDeviceUtils

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.altbeacon.beacon.Beacon

import androidx.emoji2.text.m_2

class PulsateLocationManagerPrivate(
    val pulsateBeaconManager: PulsateBeaconManager,
    val pulsateGeofenceManager: PulsateGeofenceManager,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {
    /**
     * The SupervisorJob keeps a failed launch from cancelling the scope, so later interval ticks
     * and update() calls can still launch. Work runs on the IO dispatcher.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Receives exceptions that escape coroutines launched with this handler, such as anything
     * thrown outside the try blocks below.
     */
    private val mHandler = CoroutineExceptionHandler { _, e ->
        m_2.f(PulsateProvider.Companion, null, 1, null, e)
    }

    /**
     * Holds only the interval subscription from start(). Clearing it disposes the subscription and
     * stops further ticks.
     */
    private val mCompositeDisposable = CompositeDisposable()

    fun insertActiveBeacon(beacon: Beacon?, canFire: String?){
        pulsateBeaconManager.insertActiveBeacon(beacon,canFire)
    }

    fun insertActiveGeofence(key: String?, canFire: Int){
        pulsateGeofenceManager.insertActiveGeofence(key,canFire)
    }

    fun getActiveGeofences(): MutableList<PulsateGeofence> {
        return pulsateGeofenceManager.mPulsateGeofenceList
    }

    fun getAllGeofences(): MutableList<PulsateGeofence> {
        return pulsateGeofenceManager.mAllPulsateGeofenceList
    }


    fun getAllBeacons(): MutableList<PulsateBeacon> {
        return pulsateBeaconManager.mAllPulsateBeacons
    }

    /**
     * Starts listening for bluetooth and geofence triggers
     */
    fun start(ignoreList: Boolean = false) {
        // Disposes any earlier polling first, so calling start() repeatedly never leaves two
        // intervals running.
        mCompositeDisposable.clear()
        // The first tick comes after 1 second when ignoreList is true, or after 60 seconds
        // otherwise, and then every 60 seconds. For example, start() ticks at 60 s, 120 s and so
        // on, while start(true) ticks at 1 s, 61 s and so on.
        Observable.interval(
            if (ignoreList) 1 else 60,
            60,
            TimeUnit.SECONDS,
            Schedulers.computation()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                // Each tick that fails a check simply returns, so the next tick, 60 seconds later,
                // retries. Polling continues until both checks pass.
                override fun onNext(l: Long) {
                    mScope.launch(mHandler) {
                        if (!PulsateDeviceUtils.isLocationPermissionGranted) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_BEACON_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_MANAGER,
                                "Trying to start PulsateLocationManager but !isLocationPermissionGranted()."
                            )
                            return@launch
                        }
                        try {
                            // Reads the stored user data. A failure here is caught below, and the
                            // next tick tries again.
                            val userData = mPulsateUserUseCases.getUserData.invoke()
                            if (!userData.isLocationEnabled) {
                                PulsateDebugLogger.showLog(
                                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                                    "Start PulsateLocationManager Failed - Location Manager disabled. Use setLocationUpdatesEnabled(true) to turn on Location Scanning."
                                )

                                return@launch
                            }
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_MANAGER,
                                "Start PulsateLocationManager."
                            )

                            // Both managers are started in this order, and only after permission
                            // and the user's setting have been confirmed.
                            pulsateBeaconManager.start()
                            pulsateGeofenceManager.start()

                            // Disposes the interval from inside the tick, so the managers are
                            // started only once for each start() call.
                            mCompositeDisposable.clear()
                        } catch (e: Exception) {
                            androidx.activity.result.c_2.d(PulsateProvider.Companion, null, 1, null, e)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }

                override fun onComplete() {
                }

            })

    }

    /**
     * Used by update() when the user has location turned off, and by restart() before polling
     * begins again.
     */
    private fun stop(){
        pulsateBeaconManager.stop()
        pulsateGeofenceManager.stop()
    }

    /**
     * Unlike start(), this reads the user data before checking permission. Without permission it
     * neither starts nor stops the managers.
     */
    fun update(){
        mScope.launch (mHandler){
            try {
                val userData = mPulsateUserUseCases.getUserData.invoke()
                if (!PulsateDeviceUtils.isLocationPermissionGranted) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_BEACON_MANAGER,
                        PulsateLogTag.PULSATE_BEACON_MANAGER,
                        "Trying to start PulsateLocationManager but !isLocationPermissionGranted()."
                    )
                    return@launch
                }
                // An enabled user gets start() with the default 60-second first delay. Otherwise
                // both managers are stopped at once.
                if(userData.isLocationEnabled) start() else stop()

            } catch (e: Exception) {
               androidx.activity.result.c_2.d(PulsateProvider.Companion, null, 1, null, e)
            }
        }
    }

    fun logBeaconManagerState() {
        pulsateBeaconManager.logCurrentState()
    }

    fun logGeofenceManagerState() {
        pulsateGeofenceManager.logCurrentState()
    }

    /**
     * Does nothing when ignoreRadius is false. A null list is stored as an empty list.
     */
    fun updateBeacons(list: MutableList<PulsateBeacon>?, ignoreRadius: Boolean) {
        if (ignoreRadius) {
            /**
             * insert all new beacons into DB
             */

            mPulsateDataManager.insertBeacons(list ?: ArrayList()).subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                    // Runs only after the insert completes, so the beacon manager reads the new
                    // beacons from the DB. On error it is not notified.
                    pulsateBeaconManager.onNewBeaconsReceived()
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
            })
        }
    }

    /**
     * Mirrors updateBeacons(): nothing happens unless ignoreRadius is true, and null becomes an
     * empty list.
     */
    fun updateGeofences(list: MutableList<PulsateGeofence>?, ignoreRadius: Boolean) {
        if(ignoreRadius) {
            /**
             * insert all new geofences into DB
             */
            mPulsateDataManager.insertGeofences(list ?: ArrayList())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        // The geofence manager refreshes only once the insert has completed.
                        pulsateGeofenceManager.updateGeofences()
                    }

                    override fun onError(e: Throwable) {
                        m_2.f(PulsateProvider.Companion, null, 1, null, e)
                    }
                })
        }
    }

    fun getLastLocation(): Single<Location> {
        return pulsateGeofenceManager.getLastLocation()
    }

    fun handleGeofencingEvent(geofencingEvent: GeofencingEvent) {
        pulsateGeofenceManager.handleGeofencingEvent(geofencingEvent)
    }

    fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        pulsateGeofenceManager.setGeofenceListener(listener)
    }

    /**
     * Stops both managers immediately, then polls with a 1-second first tick. The managers restart
     * only if permission and the user's location setting still allow it.
     */
    fun restart() {
        stop()
        start(true)
    }

}
