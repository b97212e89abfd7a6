/*
 * Public location API that hands its work to a private location manager, a permission manager, a
 * data manager and user use cases, and also listens for lifecycle session events. When a session
 * starts, it stores the location-tracking flag in user data, refreshes the private manager, and
 * then replaces geofences (when the start response carries location data) and beacons under a lock
 * on that manager. Setters and user-data reads run as coroutines launched on mScope with mHandler,
 * so they return at once and report through listeners. The last known location comes from an
 * RxJava Single that is subscribed on the io scheduler and observed on the Android main thread.
 */
package com.obvora.internal.features.location

import com.obvora.internal.PulsateProvider

import com.obvora.internal.logError

import android.app.Activity
import android.location.Location

import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate
import com.obvora.internal.features.session.PulsateSessionManagerPrivate
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.launch

/**
 * Serves two roles: as a PulsateLifecycleListener it receives app, activity, fragment and session
 * events, and as IPulsateLocationManager it is the public entry point, with each public call
 * logged and then passed on to a collaborator.
 */
class PulsateLocationManager(
    private val pulsateLocationManagerPrivate: PulsateLocationManagerPrivate,
    private val pulsateLocationPermissionManagerPrivate: PulsateLocationPermissionManagerPrivate,
    val pulsateDataManager: PulsateDataManager,
    private val pulsateUserUseCases: PulsateUserUseCases

) : PulsateLifecycleListener(),
    IPulsateLocationManager {

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateLocationManager - handleSessionEvent()")
        // Only a session block and a successful session start do any work; logout, session end and
        // OnDefault leave location state unchanged.
        when (event) {
            is PulsateSessionEvent.OnPulsateLogout -> {
            }
            is PulsateSessionEvent.OnPulsateSessionBlock -> {
                pulsateLocationManagerPrivate.update()
            }
            is PulsateSessionEvent.OnPulsateSessionEnd -> {
            }
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // A failed start, or a successful one whose pulsateStartAndGetData is null, is
                // skipped, so geofences, beacons and the stored tracking flag all keep their
                // previous values.
                if (event.success && event.pulsateStartAndGetData != null) {
                    handleStartPulsateSessionEvent(event.pulsateStartAndGetData)
                }
            }

            PulsateSessionEvent.OnDefault -> {
                // Don't do anything
            }
        }
    }

    private fun handleStartPulsateSessionEvent(response: PulsateStartAndGetData) {
        log("PulsateLocationManager - handleStartPulsateSessionEvent()")
        log("PulsateLocationManager - handleStartPulsateSessionEvent() - response.locationTrackingEnabled = " + response.locationTrackingEnabled)
        // The steps run in sequence inside one coroutine: the tracking flag is stored first, then
        // update() runs, then geofences and beacons are replaced, so update() always sees the flag
        // from this response.
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_LOCATION_UPDATES,
                if (response.locationTrackingEnabled) "true" else "false"
            )
            pulsateLocationManagerPrivate.update()
            // While this block holds the monitor, no other code synchronized on the same object
            // can run between the geofence replacement and the beacon replacement.
            synchronized(pulsateLocationManagerPrivate) {
                // When the start response carries no location data, the current geofences are kept
                // as they are and the next live fix asks for the geofences around it; beacons are
                // still replaced in both cases.
                if (response.withLocationData.not()) {
                    log("PulsateLocationManager - handleStartPulsateSessionEvent() - With Location Data is false - Don't update geofences")
                    // This flag is a static member of PulsateSessionManagerPrivate, so it applies
                    // across the whole process, not just to this instance.
                    PulsateSessionManagerPrivate.shouldUseGetData = true
                } else {
                    log("PulsateLocationManager - handleStartPulsateSessionEvent() - New Geofences and Polygons received - ${response.geofences}")
                    // toMutableList copies the received list, so the private manager gets its own
                    // mutable list, separate from the one held by the response.
                    pulsateLocationManagerPrivate.updateGeofences(
                        response.geofences.toMutableList(),
                        true
                    )
                }
                log("PulsateLocationManager - handleStartPulsateSessionEvent() - New Beacons received - ${response.beacons}")
                pulsateLocationManagerPrivate.updateBeacons(
                    response.beacons.toMutableList(),
                    true
                )
            }
        }
    }

    /**
     * App, activity and fragment events are ignored; session events are the only lifecycle input
     * that changes location state.
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    /**
     * Private Functions
     */

    private fun log(msg: String) {
        // Every message in this class goes through the debug logger under the location-manager
        // switch and tag, so its output depends on that logger's settings.
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_LOCATION_MANAGER, PulsateLogTag.PULSATE_LOCATION_MANAGER, msg)
    }

    /**
     * Public Functions ONLY
     */

    init {
        log("PulsateLocationManager - init")
    }

    override fun setLocationUpdatesEnabled(enabled: Boolean) {
        log("PulsateLocationManager - setLocationUpdatesEnabled(enabled = $enabled)")

        // The call returns at once, and the caller gets no confirmation that the setting was
        // stored or sent.
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_LOCATION_UPDATES, if (enabled) "true" else "false")
            // Errors from the settings request are only logged and never reach the caller;
            // update() is called once subscribe returns, not from onComplete.
            pulsateDataManager.setLocationSettings(enabled).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {

                }

                override fun onError(e: Throwable) {
                    PulsateProvider.logError(e)
                }

                override fun onComplete() {

                }

            })

            pulsateLocationManagerPrivate.update()
        }

    }

    /**
     * Only the user-data field is written; unlike setLocationUpdatesEnabled, nothing is sent
     * through the data manager and update() is not called.
     */
    override fun sendLocationWithBeaconEvents(enabled: Boolean) {
        log("PulsateLocationManager -  sendLocationWithBeaconEvents(enabled = $enabled)")

        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_LOCATION_WITH_BEACONS, if (enabled) "true" else "false")
        }

    }

    override fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateLocationManager -  setGeofenceListener(listener = $listener)")
        // A null listener is passed through unchanged to the private manager.
        pulsateLocationManagerPrivate.setGeofenceListener(listener)
    }

    override fun askForLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateLocationManager - askForLocationPermission(activity = $activity, requestCode = $requestCode)")
        pulsateLocationPermissionManagerPrivate.askForLocationPermission(activity, requestCode)
    }

    override fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateLocationManager - askForBackgroundLocationPermission(activity = $activity, requestCode = $requestCode)")
        pulsateLocationPermissionManagerPrivate.askForBackgroundLocationPermission(activity, requestCode)
    }

    override fun getLastKnownLocation(listener: IPulsateValueListener<Location>?) {
        log("PulsateLocationManager -  getLastKnownLocation(listener = $listener)")

        // Because of observeOn, the listener callbacks always run on the main thread, whichever
        // thread calls this method.
        pulsateLocationManagerPrivate.getLastLocation().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Location> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(lastLocation: Location) {
                    // A location whose provider is the literal string "null" counts as no location
                    // and is reported to the listener as an error.
                    if (lastLocation.provider != "null") {
                        listener?.onSuccess(lastLocation)
                    } else {
                        listener?.onError(Throwable("Last known Location is null"))
                    }
                }

                // Failures are both logged and passed to the listener; with a null listener they
                // are only logged.
                override fun onError(e: Throwable) {
                    PulsateProvider.logError(e)
                    listener?.onError(e)
                }
            })
    }

    override fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateLocationManager - isLocationUpdatesEnabled(listener = $listener)")

        // The answer comes from the stored user data, not from the live state of the location
        // manager; an exception thrown by getUserData goes to onError.
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData()
                listener?.onSuccess(userData.isLocationEnabled)
            } catch (e: java.lang.Exception) {
                listener?.onError(e)
            }
        }
    }

    override fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateLocationManager -  isLocationWithBeaconEvents(listener = $listener)")

        // Works the same way as isLocationUpdatesEnabled, but reads the sendLocationWithBeacons
        // field.
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData()
                listener?.onSuccess(userData.sendLocationWithBeacons)
            } catch (e: java.lang.Exception) {
                listener?.onError(e)
            }
        }
    }

    /**
     * Public functions NOT API
     */

    fun start() {
        log("PulsateLocationManager - start()")
        // Not part of the public interface; it starts the private manager directly and does not
        // wait for a session event.
        pulsateLocationManagerPrivate.start()
    }

    fun logCurrentState() {
        log("PulsateLocationManager - logCurrentState()")
        // Beacon state is logged first, then geofence state.
        pulsateLocationManagerPrivate.logBeaconManagerState()
        pulsateLocationManagerPrivate.logGeofenceManagerState()
    }
}
