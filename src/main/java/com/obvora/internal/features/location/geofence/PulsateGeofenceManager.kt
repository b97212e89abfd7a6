/*
 * Keeps device geofences registered around the device's current position, driven by location
 * fixes. start() marks the manager active and calls updateGeofences(), which reads the user's
 * settings and then either stops or starts location updates. Each fix goes through
 * handleLocationUpdate(), which saves it, may request fresh server data, and, once the device has
 * moved more than 1000 m, re-reads the stored geofences and re-registers the nearest ones through
 * one shared PendingIntent. Transition broadcasts come back through handleGeofencingEvent().
 * stop() tears down subscriptions, geofences, location updates and the coroutine scope, which
 * start() rebuilds on its next call.
 */
package com.obvora.internal.features.location.geofence

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import com.obvora.internal.features.session.PulsateSessionManagerPrivate
import com.obvora.internal.util.PulsateDeviceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

/**
 * Owns the active flag, the reference location and the two in-memory geofence lists, all shared
 * across the main thread, Rx io threads and Default-dispatcher coroutines.
 */
class PulsateGeofenceManager(
    val mApplication: Application,
    val mPulsateDataManager: PulsateDataManager

) {

    /**
     * Built once and then reused, so removeGeofences() targets the same PendingIntent that
     * addGeofences() registered with.
     */
    private var mGeofencePendingIntent: PendingIntent? = null
    /**
     * Holds the getData request and the logCurrentState() read; stop() clears it whether or not
     * the manager was active.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private var mGeofenceListener: IPulsateGeofenceListener? = null
    /**
     * Retry timer created by startLocationUpdates() while the manager is inactive, and disposed
     * once it becomes active or on stop().
     */
    private var mStartLocationUpdatesInterval: Disposable? = null
    private var mLastLocationInterval: Disposable? = null
    private var mIsLoggingState = false
    /**
     * Volatile because startLocationUpdates() and logCurrentState() read it outside the lock, on
     * threads other than the one that wrote it.
     */
    @Volatile
    private var mIsManagerActive = false

    /**
     * Reference fix for the 1000 m distance filter. Only live fixes are stored here, never cached
     * ones, and updateGeofences() resets it to null so that the next fix always rebuilds the
     * geofences.
     */
    private var mLastKnownLocation: Location? = null
    /**
     * Kept so that the same callback can be removed before a new request and on stop().
     */
    private var mLocationCallback: LocationCallback? = null

    /**
     * Holds only the geofence-list read in flight; prepareGeofenceList() clears it first, so an
     * older read can no longer register stale geofences.
     */
    private val mGetAllGeofencesDisposable = CompositeDisposable()
    /**
     * Every stored geofence, replaced wholesale by createGeofenceLists() under this list's own
     * lock.
     */
    val mAllPulsateGeofenceList = mutableListOf<PulsateGeofence>()
    /**
     * The subset chosen as nearest to the latest location, and the only ones actually registered
     * with the geofencing client.
     */
    val mPulsateGeofenceList = mutableListOf<PulsateGeofence>()

    /**
     * A var because stop() cancels it and start() replaces it. SupervisorJob keeps one failed
     * launch from cancelling the others.
     */
    private var mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Passed to every launch, so exceptions thrown inside those coroutines are reported instead of
     * crashing.
     */
    private val mHandler = CoroutineExceptionHandler { _, e ->
        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
    }

    init {
        log("PulsateGeofenceManager - init")
    }

    /**
     * Property initializers run in declaration order, so these clients are created right after the
     * init log line.
     */
    private val mGeofencingClient: GeofencingClient = LocationServices.getGeofencingClient(mApplication)
    private val mFusedLocationClient: FusedLocationProviderClient? =
        LocationServices.getFusedLocationProviderClient(mApplication)

    fun start() {
        log("PulsateGeofenceManager - start")

        // A cancelled scope silently ignores launch, so after stop() a fresh scope is needed for
        // start() to do anything.
        val coroutineJob = mScope.coroutineContext[Job]
        if (coroutineJob != null && !coroutineJob.isActive) {
            mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }

        mScope.launch(mHandler) {
            // The active check runs inside the coroutine, under a lock shared with stop(), so
            // calling start() again while active does nothing.
            synchronized(this@PulsateGeofenceManager) {
                if (mIsManagerActive) {
                    log("PulsateGeofenceManager - mIsManagerActive")
                    return@launch
                }

                mIsManagerActive = true
            }
            // Runs only on the call that flipped the flag, so the location-update path sees
            // mIsManagerActive as true.
            updateGeofences()
        }
    }

    fun stop() {
        mScope.launch(mHandler) {
            log("PulsateGeofenceManager - stop")
            // Clearing before the flag check disposes pending getData and logging work even when
            // the manager is already inactive.
            mCompositeDisposable.clear()

            // Reads and clears the flag in one locked step, so only one stop() performs the
            // teardown and start() cannot interleave with it.
            val wasActive = synchronized(this@PulsateGeofenceManager) {
                mIsManagerActive.also { mIsManagerActive = false }
            }
            if (wasActive) {

                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "stopGeofencing"
                )

                // Uses the cached PendingIntent, which removes every geofence this manager
                // registered with it.
                mGeofencingClient.removeGeofences(getGeofencePendingIntent()!!)
                    .addOnFailureListener {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                            PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                            "removeGeofences - Error on removing geofences"
                        )
                    }.addOnCanceledListener {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                            PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                            "removeGeofences - Error on removing geofences"
                        )
                    }.addOnSuccessListener {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                            PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                            "removeGeofences - Successfully removed geofences"
                        )
                    }

                mGetAllGeofencesDisposable.clear()
                mStartLocationUpdatesInterval?.dispose()
                mLastLocationInterval?.dispose()
                // Without this removal the fused client would keep calling handleLocationUpdate()
                // after stop().
                mLocationCallback?.let { mFusedLocationClient?.removeLocationUpdates(it) }
            }

            // Cancels the coroutine running this block and every later launch on the old scope,
            // including handleLocationUpdate(), until start() builds a new scope.
            mScope.cancel()
        }
    }

    /**
     * Wraps the stored last location as a "Database" Location that carries only latitude and
     * longitude. A read error completes empty instead of failing, so getLastLocation() falls
     * through to the next source.
     */
    private fun getLastDatabaseLocation(): Observable<Location> {
        return Observable.create { emitter ->
            mPulsateDataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    SingleObserver<PulsateLastLocationDBO> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(pulsateLastLocationDBO: PulsateLastLocationDBO) {
                        val location = Location("Database")
                        location.latitude = pulsateLastLocationDBO.latitude
                        location.longitude = pulsateLastLocationDBO.longitude
                        emitter.onNext(location)
                        emitter.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * Every failure path calls onError: missing permission, a task failure or cancellation, a null
     * last location, or a null client. getLastLocation() turns those errors into an empty source.
     */
    @SuppressLint("MissingPermission")
    private fun getLastFusedLocation(): Observable<Location> {
        return Observable.create<Location> { emitter ->
            if (mFusedLocationClient != null) {
                if (!PulsateDeviceUtils.isLocationPermissionGranted) {
                    emitter.onError(Throwable("Location Permission not granted"))
                    return@create
                }

                mFusedLocationClient.lastLocation
                    .addOnFailureListener { e ->
                        emitter.onError(e)
                    }
                    .addOnCanceledListener {
                        emitter.onError(Throwable("mFusedLocationClient.getLastLocation() onCancel() callback!"))
                    }.addOnSuccessListener { location ->
                        if (location != null) {
                            emitter.onNext(location)
                            emitter.onComplete()
                            return@addOnSuccessListener
                        }

                        emitter.onError(Throwable("mFusedLocationClient.getLastLocation() is null"))
                    }
            } else {
                emitter.onError(Throwable("mFusedLocationClient is null"))
            }
        }
    }

    /**
     * In-memory fallback that emits mLastKnownLocation when it is set and always completes.
     */
    private fun getLastManagerLocation(): Observable<Location> {
        return Observable.create<Location> { emitter ->
            if (mLastKnownLocation != null) {
                emitter.onNext(mLastKnownLocation!!)
            }
            emitter.onComplete()
        }
    }

    // First location found among fused, stored and in-memory sources; provider "null" means none was found.
    fun getLastLocation(): Single<Location> {
        // concat subscribes to each source only after the previous one completes, and first()
        // takes the first item and stops there. For example, if the fused location is null it
        // errors and becomes empty, then a stored row emits a "Database" location and the
        // in-memory source is never read. If all three are empty, the default Location("null") is
        // emitted.
        return Observable.concat(
            getLastFusedLocation().onErrorResumeNext { Observable.empty<Location>() },
            getLastDatabaseLocation(),
            getLastManagerLocation()
        )
            .first(Location("null"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Feeds the best known location in as a cached fix, so it is saved and can place geofences,
     * but it never triggers getData or becomes the reference fix.
     */
    private fun checkLastLocation() {
        getLastLocation().subscribe(object : SingleObserver<Location> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(location: Location) {
                // The provider "null" is the default that getLastLocation() emits when no source
                // produced a location.
                if (location.provider != "null") {
                    logLocation("PulsateGeofenceManager - checkLastLocation() - lastLocation - $location")
                    handleLocationUpdate(location, isFromCache = true)
                } else {
                    logLocation("PulsateGeofenceManager - checkLastLocation() - lastLocation - location returned is null - ERROR")
                }
            }

            override fun onError(e: Throwable) {
                logLocation("PulsateGeofenceManager - checkLastLocation() - lastLocation - Failed - ERROR")
                logLocation("PulsateGeofenceManager - checkLastLocation() - lastLocation - Failed - Exception - ${e.message}")
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        log("PulsateGeofenceManager - startLocationUpdates()")

        if (!mIsManagerActive) {
            log("PulsateGeofenceManager - startLocationUpdates() - Start Geofence Wifi Location Updates Failed - Manager is not active")

            // Retry every 60 seconds until the manager is active.
            if ((mStartLocationUpdatesInterval == null) || mStartLocationUpdatesInterval!!.isDisposed) {
                // Each 60-second tick calls this method again. While the manager stays inactive,
                // the existing undisposed timer stops a second timer from being created.
                mStartLocationUpdatesInterval = Observable.interval(
                    60, TimeUnit.SECONDS, Schedulers.computation()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { startLocationUpdates() }
            }
            return
        }

        // Once the manager is active the retry timer is no longer needed.
        mStartLocationUpdatesInterval?.dispose()

        // The cached location goes first, so geofences can be placed before the first live fix
        // arrives.
        checkLastLocation()
        startBalancedLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun startBalancedLocationUpdates() {
        mLocationCallback?.let { mFusedLocationClient!!.removeLocationUpdates(it) }
        mFusedLocationClient!!.requestLocationUpdates(
            LocationRequest.create()
                .setSmallestDisplacement(1000f) // 1 kilometer resolution
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    logLocation("PulsateGeofenceManager - startBalancedLocationUpdates() - onLocationResult()")
                    val locationUpdate = locationResult.lastLocation
                    // Treated as a live fix, so it can trigger getData and become the reference
                    // location.
                    handleLocationUpdate(locationUpdate, isFromCache = false)
                }
            }.also { mLocationCallback = it },
            Looper.getMainLooper()
        )
    }

    /**
     * Notifies the listener first, then handles each triggering geofence in turn. Each one feeds
     * the triggering location in as a live fix and sends a PulsateSendGeofence built from the
     * requestId split at dots. For example, "a.b" gives "a" and "b". A null location is sent as
     * 0.0, 0.0.
     */
    fun handleGeofencingEvent(geofencingEvent: GeofencingEvent) {
        log("PulsateGeofenceManager - handleGeofencingEvent(geofencingEvent = $geofencingEvent)")

        // notify the listener
        mGeofenceListener?.onTrigger(geofencingEvent)

        geofencingEvent.triggeringGeofences?.forEach { geofence ->
            val id = geofence.requestId

            val transition = geofencingEvent.geofenceTransition
            val location = geofencingEvent.triggeringLocation

            handleLocationUpdate(location, isFromCache = false)

            val request = id.split(".").toTypedArray()

            PulsateSendGeofence(
                mApplication,
                "",
                request[0],
                request[1],
                transition,
                System.currentTimeMillis(),
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0,
                PulsateConstants.SendDataMethod.DIRECT
            ).tryAgain()
        }
    }

    /**
     * Loads the stored geofences and registers the ones nearest to the given location.
     */
    private fun prepareGeofenceList(location: Location?) {
        log("PulsateGeofenceManager - prepareGeofenceList(location = $location)")

        // A null location returns early, so nothing is read or registered.
        location ?: return

        // Disposes any read still running for an earlier location, so only the newest location's
        // list gets registered.
        mGetAllGeofencesDisposable.clear()

        mPulsateDataManager.getGeofenceList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<PulsateGeofenceDBO>> {
                override fun onSubscribe(d: Disposable) {
                    mGetAllGeofencesDisposable.add(d)
                }

                @SuppressLint("MissingPermission")
                override fun onSuccess(pulsateGeofenceDBOS: List<PulsateGeofenceDBO>) {
                    log("PulsateGeofenceManager - prepareGeofenceList() - mPulsateDataManager.geofenceList - pulsateGeofenceDBOS.size = ${pulsateGeofenceDBOS.size}")

                    // Computed before the permission check, so the in-memory lists are refreshed
                    // even without location permission.
                    val geofences = createGeofenceLists(location, pulsateGeofenceDBOS)

                    /* START OF
                    * CHECK FOR PERMISSIONS AND UPDATE GEOFENCES
                     */
                    if (!PulsateDeviceUtils.isLocationPermissionGranted) {
                        return
                    }

                    // Additions happen only in the success callback of the removal. This way the
                    // new set replaces the old one instead of stacking on it, and if removal fails
                    // or is cancelled, nothing new is added.
                    mGeofencingClient.removeGeofences(getGeofencePendingIntent()!!)
                        .addOnFailureListener {
                            log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.removeGeofences - Error on removing geofences")
                        }.addOnCanceledListener {
                            log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.removeGeofences - Error on removing geofences")
                        }.addOnSuccessListener {
                            log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.removeGeofences - Successfully removed geofences")

                            // An empty list leaves no geofences registered, because the removal
                            // has already succeeded.
                            if (geofences.isEmpty()) {
                                log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.addGeofences failed - geofences == null OR geofences.isEmpty()")
                                return@addOnSuccessListener
                            }

                            val geofencingRequest = getGeofencingRequest(geofences)

                            mGeofencingClient.addGeofences(
                                geofencingRequest,
                                getGeofencePendingIntent()!!
                            ).addOnFailureListener {
                                log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.addGeofences - Error on adding geofences")
                            }.addOnCanceledListener {
                                log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.addGeofences - Error on adding geofences")
                            }.addOnSuccessListener {
                                log("PulsateGeofenceManager - prepareGeofenceList() - mGeofencingClient.addGeofences - Successfully added geofences")
                            }
                        }
                    /* END OF
                     * CHECK FOR PERMISSIONS AND UPDATE GEOFENCES
                     */

                    log("PulsateGeofenceManager - prepareGeofenceList() -  END")
                }

                // A failed read leaves the previously registered geofences and lists untouched.
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                }
            })
    }

    /**
     * Converts each stored row into a PulsateGeofence, with the destructured fields reordered to
     * fit the constructor. It then publishes the full list, then the nearest subset chosen by
     * getNearestPulsateGeofenceList(), and returns that subset as Geofence objects. The all-list
     * lock is always taken before the nearest-list lock; any other code that takes both must keep
     * the same order to avoid deadlock.
     */
    fun createGeofenceLists(location: Location?, pulsateGeofenceDBOS: List<PulsateGeofenceDBO>): List<Geofence> {
        log("PulsateGeofenceManager - createGeofenceLists(location = $location, pulsateGeofenceDBOS = $pulsateGeofenceDBOS)")

        val newPulsateGeofenceList = mutableListOf<PulsateGeofence>()
        pulsateGeofenceDBOS.forEach { geofence ->
            val (guid, latitude, longitude, radius, guidPrivate, notifyOnEntry) = geofence

            newPulsateGeofenceList.add(
                PulsateGeofence(
                    guid,
                    notifyOnEntry,
                    radius,
                    guidPrivate,
                    latitude.toDouble(),
                    longitude.toDouble(),
                    0.0
                )
            )
        }

        /** Set List of All Pulsate Geofence */
        synchronized(mAllPulsateGeofenceList) {
            mAllPulsateGeofenceList.clear()
            mAllPulsateGeofenceList.addAll(newPulsateGeofenceList)

            log("PulsateGeofenceManager - createGeofenceLists() - mAllPulsateGeofenceList.size = ${mAllPulsateGeofenceList.size}")

            /** Set list just with nearest Pulsate Geofence */
            synchronized(mPulsateGeofenceList) {
                mPulsateGeofenceList.clear()
                mPulsateGeofenceList.addAll(
                    PulsateGeofence.getNearestPulsateGeofenceList(
                        location,
                        newPulsateGeofenceList
                    )
                )

                log("PulsateGeofenceManager - createGeofenceLists() - mPulsateGeofenceList.size = ${mPulsateGeofenceList.size}")

                val geofenceList = mutableListOf<Geofence>()
                mPulsateGeofenceList.forEach { pulsateGeofence ->
                    geofenceList.add(pulsateGeofence.toGeofence())
                }

                // Returns from inside both locks, so the conversion reads mPulsateGeofenceList
                // while no other writer can change it.
                return geofenceList
            }
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT always resolves to the same broadcast, whose extras
     * are refreshed. From Android 12 a mutability flag is required, and it must be mutable because
     * the geofencing service fills in the event data. Callers assert the result is non-null.
     */
    private fun getGeofencePendingIntent(): PendingIntent? {
        // Reuse the PendingIntent if we already have it.
        mGeofencePendingIntent?.let { return it }

        val intent = Intent(mApplication, PulsateGeofenceTransitionsReceiver::class.java)
        intent.putExtra("GEOFENCE_TYPE", "GEOFENCE")

        mGeofencePendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                mApplication,
                0,
                intent,
                FLAG_UPDATE_CURRENT or FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                mApplication,
                0,
                intent,
                FLAG_UPDATE_CURRENT
            )
        }

        return mGeofencePendingIntent
    }

    private fun getGeofencingRequest(mGeofenceList: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            // An enter event fires right away for fences that already contain the device when they
            // are added.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(mGeofenceList)
        }.build()
    }

    /**
     * Passing null removes the listener, so handleGeofencingEvent() skips the notification.
     */
    fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateGeofenceManager - setGeofenceListener(listener = $listener)")
        mGeofenceListener = listener
    }

    fun insertActiveGeofence(guid: String?, transition: Int) {
        log("PulsateGeofenceManager - insertActiveGeofence(guid = $guid, transition = $transition)")
        // A null guid throws here before anything is stored.
        mPulsateDataManager.insertActiveGeofence(guid!!, transition)
    }

    /**
     * The subscription goes into mCompositeDisposable, so stop() disposes it. Each emission stores
     * the received geofences and then calls updateGeofences(), which resets the reference fix so
     * that the new list gets registered on the next fix. Insert errors are ignored.
     */
    private fun startGetDataRequest(location: Location) {
        log("PulsateGeofenceManager - startGetDataRequest(location = $location)")

        mPulsateDataManager.getData(location).subscribe(object : Observer<PulsateGetData> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(pulsateGetData: PulsateGetData) {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "startGetDataRequest - New Geofences and Polygons received")

                mPulsateDataManager.insertGeofences(pulsateGetData.geofences).subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                        updateGeofences()
                    }
                })
            }

            // A failed request sets the flag again, so the next live fix asks for the data once more.
            override fun onError(e: Throwable) {
                PulsateSessionManagerPrivate.shouldUseGetData = true
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Every non-null fix is saved before any filtering, including poor-accuracy and short-distance
     * fixes.
     */
    private fun handleLocationUpdate(locationUpdate: Location?, isFromCache: Boolean) {
        log("PulsateGeofenceManager - handleLocationUpdate(locationUpdate = $locationUpdate, isFromCache = $isFromCache)")

        // Runs on the scope, so after stop() cancels it, incoming fixes are dropped until start()
        // runs again.
        mScope.launch(mHandler) {
            locationUpdate ?: return@launch

            mPulsateDataManager.insertLastLocation(locationUpdate)

            if (PulsateDebugLogger.LOG_GEOFENCE_MANAGER || PulsateDebugLogger.MULTI_LOGIN_MODE) {
                mPulsateDataManager.insertLocationHistory(locationUpdate)
            }

            // Accuracy is checked only once a reference fix exists, so the first fix after a reset
            // is accepted at any accuracy. For example, 300 m is rejected later but accepted right
            // after updateGeofences().
            if (mLastKnownLocation != null && locationUpdate.accuracy >= 250) {
                logLocation("PulsateGeofenceManager - handleLocationUpdate() - ACCURACY FAIL - location.accuracy = ${locationUpdate.accuracy}")
                return@launch
            }

            // The flag is cleared before the request so that later fixes don't repeat it. Because
            // this runs before the distance filter, even a small move triggers it.
            if (PulsateSessionManagerPrivate.shouldUseGetData && !isFromCache) {
                logLocation("PulsateGeofenceManager - handleLocationUpdate() - GET DATA")

                PulsateSessionManagerPrivate.shouldUseGetData = false
                startGetDataRequest(locationUpdate)
            }

            // For example, a live fix 800 m from the reference is skipped. At 1200 m it becomes
            // the new reference and the geofences are rebuilt.
            if ((mLastKnownLocation != null) && (mLastKnownLocation!!.distanceTo(locationUpdate) <= 1000)) {
                logDistance(mLastKnownLocation, locationUpdate, "FAIL")
                return@launch
            }

            logDistance(mLastKnownLocation, locationUpdate, "SUCCESS")

            // Cached fixes never become the reference, so the first live fix after them still
            // passes the distance filter.
            if (!isFromCache) {
                mLastKnownLocation = locationUpdate
            }

            prepareGeofenceList(locationUpdate)
        }
    }

    /**
     * Clears the reference synchronously before launching, so whichever fix arrives next rebuilds
     * the geofences. It then reads user settings in a coroutine: if location or geofencing is
     * disabled it calls stop(); otherwise it starts location updates.
     */
    fun updateGeofences() {
        log("PulsateGeofenceManager - updateGeofences")
        mLastKnownLocation = null

        mScope.launch(mHandler) {
            val userDataDBO = PulsateProvider.getDI().userUseCases().getUserData.invoke()

            val isLocationEnabled = userDataDBO.isLocationEnabled
            val isGeofenceEnabled = userDataDBO.isGeofenceEnabled

            if (!isLocationEnabled || !isGeofenceEnabled) {
                log("PulsateGeofenceManager updateGeofences() - PulsateUserDataDBO - Location disabled or Geofencing disabled")
                stop()
                return@launch
            }

            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    fun logCurrentState() {
        log("PulsateGeofenceManager - logCurrentState()")

        // Guards against overlapping dumps. The flag is cleared when the user-data and
        // geofence read finishes, on either the success or the error path, or is disposed.
        if (mIsLoggingState) { return }
        mIsLoggingState = true
        log("\n\n\n\n\n\n---------------------------------------------------------------------------------\n")
        log("PulsateGeofenceManager - logCurrentState() - mIsManagerActive = $mIsManagerActive")

        log("PulsateGeofenceManager - logCurrentState() - locationPermissionGranted = ${PulsateDeviceUtils.isLocationPermissionGranted}")

        getLastLocation().subscribe(object : SingleObserver<Location> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(location: Location) {
                log("PulsateGeofenceManager - logCurrentState() - getLastLocation() - $location")
            }
            override fun onError(e: Throwable) {
                log("PulsateGeofenceManager - logCurrentState() - getLastLocation() - ERROR  ${e.message}")
            }
        })

        if (PulsateDeviceUtils.isLocationPermissionGranted) {
            // Asserts the fused client is non-null; this branch runs only when permission is
            // granted.
            mFusedLocationClient!!.locationAvailability
                .addOnFailureListener { e ->
                    log("PulsateGeofenceManager - logCurrentState() - locationAvailability - ERROR - ${e.message}")
                }
                .addOnCanceledListener {
                    log("PulsateGeofenceManager - logCurrentState() - locationAvailability - ERROR - Canceled")
                }
                .addOnSuccessListener { isLocationAvailable ->
                    log("PulsateGeofenceManager - logCurrentState() - locationAvailability - isLocationAvailable = $isLocationAvailable")
                }

            mFusedLocationClient.lastLocation
                .addOnFailureListener { e ->
                    log("PulsateGeofenceManager - logCurrentState() - mFusedLocationClient.getLastLocation() - ERROR - ${e.message}")
                }
                .addOnCanceledListener {
                    log("PulsateGeofenceManager - logCurrentState() - mFusedLocationClient.getLastLocation() - ERROR - Canceled")
                }
                .addOnSuccessListener { lastLocation ->
                    if (lastLocation != null) {
                        log("PulsateGeofenceManager - logCurrentState() - mFusedLocationClient.getLastLocation() - $lastLocation")
                    } else {
                        log("PulsateGeofenceManager - logCurrentState() - mFusedLocationClient.getLastLocation() - null")
                    }
                }
        }

        log("PulsateGeofenceManager - logCurrentState() - mLastKnownLocation = $mLastKnownLocation")

        log("PulsateGeofenceManager - logCurrentState() - mAllPulsateGeofenceList.size() = ${mAllPulsateGeofenceList.size}")

        log("PulsateGeofenceManager - logCurrentState() - mPulsateGeofenceList.size() = ${mPulsateGeofenceList.size}")
        mPulsateGeofenceList.forEach { pulsateGeofence ->
            log("PulsateGeofenceManager - logCurrentState() - mPulsateGeofenceList -  pulsateGeofence = ${pulsateGeofence}")
        }

        // Runs the suspending user-data read as a Single. Disabled settings become an error, so
        // the geofence list is read only when both flags are on. The two flags are the eleventh
        // and twelfth destructured components.
        rxSingle {
            PulsateProvider.getDI().userUseCases().getUserData.invoke()
        }.flatMap { pulsateUserDataDBO ->
            val (_, _, _, _, _, _, _, _, _, _, isLocationEnabledStr, isGeofenceEnabledStr) = pulsateUserDataDBO

            log("PulsateGeofenceManager - logCurrentState() - getPulsateCurrentUserData() - isLocationEnabledStr = $isLocationEnabledStr - isGeofenceEnabledStr = $isGeofenceEnabledStr - ERROR")

            if (!isLocationEnabledStr || !isGeofenceEnabledStr) {
                return@flatMap Single.error<List<PulsateGeofenceDBO>>(Throwable("PulsateGeofenceManager - logCurrentState() - getPulsateCurrentUserData() - isLocationEnabledStr = $isLocationEnabledStr - isGeofenceEnabledStr = $isGeofenceEnabledStr - ERROR"))
            }

            return@flatMap mPulsateDataManager.getGeofenceList()
        }.doOnDispose { mIsLoggingState = false }
            .subscribe(object : SingleObserver<List<PulsateGeofenceDBO>> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onSuccess(geofenceDBOS: List<PulsateGeofenceDBO>) {
                log("PulsateGeofenceManager - logCurrentState() - getPulsateCurrentUserData() - getGeofenceList() - geofenceDBOS.size = ${geofenceDBOS.size}")

                geofenceDBOS.forEach { pulsateGeofence ->
                    log("PulsateGeofenceManager - logCurrentState() - getPulsateCurrentUserData() - getGeofenceList() - pulsateGeofence = $pulsateGeofence")
                }

                log("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            }

            override fun onError(throwable: Throwable) {
                log("PulsateGeofenceManager - logCurrentState() - getPulsateCurrentUserData() - getGeofenceList() - No geofences found in Database - ERROR")
                log("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            }
        })
    }

    /**
     * Writes through PulsateDebugLogger under the geofence-manager flag and tag.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, message)
    }

    /**
     * Uses the location-update flag and tag instead, so fix handling can be logged separately.
     */
    private fun logLocation(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_LOCATION_UPDATE, PulsateLogTag.PULSATE_LOCATION_UPDATE, message)
    }

    /**
     * Logs nothing while either location is null, which includes the first fix after a reset.
     */
    private fun logDistance(lastLocation: Location?, locationUpdate: Location?, message: String) {
        if (lastLocation == null || locationUpdate == null) {
            return
        }

        log("PulsateGeofenceManager - handleLocationUpdate() - DISTANCE $message - distance = ${lastLocation.distanceTo(locationUpdate)}")
    }
}
