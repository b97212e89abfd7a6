/*
 * Keeps the AltBeacon library's monitored regions in step with the beacon list from
 * PulsateDataManager, and turns region enter and exit callbacks into PulsateSendBeacon sends.
 * start() marks the manager active, registers this object as monitor notifier together with a
 * wildcard region, then calls onNewBeaconsReceived(). That method checks the user's location and
 * beacon settings, fetches the beacon list, waits so region starts stay at least a minute apart,
 * and passes the list to updateMonitoringBeacons(), which stops regions no longer listed and
 * starts new ones. start(), stop() and updateMonitoringBeacons() all lock on mAllPulsateBeacons
 * and share mIsManagerActive. stop() cancels mScope, so start() and onNewBeaconsReceived() build a
 * fresh scope whenever the current one is no longer active.
 */
package com.obvora.internal.features.location.beacon

import com.obvora.internal.logError

import android.app.Application

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region

/**
 * Implements MonitorNotifier itself, so the same instance is registered in
 * startMonitoringAllBeacons() and receives the region callbacks below; removeAllMonitorNotifiers()
 * in stopMonitoringAllBeacons() unregisters it along with any other notifier.
 */
class PulsateBeaconManager(
    val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) : MonitorNotifier {

    // region Beacon Launch Mode
    private val FOREGROUND_BEACON_SCAN_PERIOD: Long = TimeUnit.SECONDS.toMillis(10)
    /**
     * With a 10 s scan and a 15 s pause, one foreground scan cycle lasts 25 s.
     */
    private val FOREGROUND_BETWEEN_SCAN_PERIOD: Long = TimeUnit.SECONDS.toMillis(15)
    // endregion

    // region Beacon Constants
    // after 30 seconds out of range we call the BEACON_EXIT_EVENT
    private val EXIT_PERIOD: Long = TimeUnit.SECONDS.toMillis(30)

    /**
     * Sent as the event type of PulsateSendBeacon, so these exact strings reach whatever consumes
     * the send.
     */
    private val BEACON_ENTER_EVENT: String = "enter"
    private val BEACON_EXIT_EVENT: String = "exit"
    // endregion

    // region Properties
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Obtained through getInstanceForApplication, so parsers and scan periods set on it apply to
     * the application-wide library instance, not just to this object.
     */
    val mAltBeaconManager: BeaconManager
    /**
     * Serves as the lock shared by start(), stop() and updateMonitoringBeacons(), and holds only
     * the beacons newly started by the last update that found new ones, not every monitored
     * region; stop() clears it.
     */
    var mAllPulsateBeacons: MutableList<PulsateBeacon> = ArrayList()
    /**
     * Set true at the start of start() and reset to false by stop() or by a failure while
     * starting; onNewBeaconsReceived() reads it to decide whether to call start().
     */
    private var mIsManagerActive = false
    /**
     * Holds the latest onNewBeaconsReceived() job so a newer call can cancel it, leaving only the
     * most recent list update to run.
     */
    private var mBeaconUpdateJob: Job? = null
    /**
     * Epoch milliseconds of the last attempt to start a per-beacon region; it stays 0 until the
     * first one, which makes the one-minute wait in onNewBeaconsReceived() a no-op.
     */
    private var mLastBeaconUpdateAt = 0L
    private var mIsLoggingState = false
    /**
     * SupervisorJob means one failed child does not cancel its siblings; the scope is replaced
     * after stop() cancels it.
     */
    private var mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Reports any exception that escapes a coroutine launched with it instead of letting it reach
     * the thread's default handler.
     */
    private val mHandler = CoroutineExceptionHandler { _, exception ->
        PulsateProvider.logError(exception)
    }
    // endregion

    // region init {}
    init {
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_BEACON_MANAGER,
                PulsateLogTag.PULSATE_BEACON_MANAGER,
                "constructor()"
        )
        // The layout uses the library's syntax: m: is the matching prefix, each i: is one
        // identifier field and p: the power byte, so detected beacons carry the three identifiers
        // id1 to id3 read by the callbacks.
        mAltBeaconManager = BeaconManager.getInstanceForApplication(mApplication)
        mAltBeaconManager.beaconParsers.add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))

        // Runs once per instance; the exit period is a static library setting, so the 30 s value
        // holds for every region.
        setScanPeriods(EXIT_PERIOD, FOREGROUND_BEACON_SCAN_PERIOD, FOREGROUND_BETWEEN_SCAN_PERIOD)
    }
    // endregion

    // region Public methods to Start or Stop monitoring the beacons
    fun start() {
        log("start()")

        // After stop() has cancelled the scope, launching in it would do nothing, so a new scope
        // with a fresh SupervisorJob is created first.
        if (mScope.coroutineContext[Job]?.isActive == false) {
            mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }

        mScope.launch(mHandler) {
            // The check-and-set of mIsManagerActive, and the start of monitoring, happen while
            // holding the same monitor that stop() and updateMonitoringBeacons() take.
            synchronized(mAllPulsateBeacons) {
            try {
                // This check and the flag are set inside the coroutine, not on the calling thread.
                // They run under the same lock as stop(), so two calls cannot both pass the check.
                if (mIsManagerActive) {
                    log("start() - trying to start but is already active.")
                    return@launch
                }

                // Set before monitoring starts so the catch branches below, and those in
                // startMonitoringAllBeacons(), can turn it back to false if starting fails.
                mIsManagerActive = true
                startMonitoringAllBeacons()
                log("start() - success")
            } catch (ex: IllegalArgumentException) {
                // Only these two exception types are reported and logged here; any other exception
                // escapes to mHandler.
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                mIsManagerActive = false
                log("start() Exception " + ex.message)
            } catch (ex: IllegalStateException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                mIsManagerActive = false
                log("start() Exception " + ex.message)
            }
            }
        }
    }

    fun stop() {
        log("stop()")

        // Runs on mScope, so stop() returns at once and its work happens later, under the lock,
        // after any start() coroutine already holding it.
        mScope.launch(mHandler) {
            synchronized(mAllPulsateBeacons) {
                try {
                    // Cleared first so a concurrent onNewBeaconsReceived() that reads it
                    // afterwards calls start() again rather than assuming monitoring is running.
                    mIsManagerActive = false
                    mCompositeDisposable.clear()
                    mAllPulsateBeacons.clear()
                    stopMonitoringAllBeacons()
                } catch (ex: IllegalArgumentException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                    log("stop() Exception " + ex.message)
                } catch (ex: IllegalStateException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                    log("stop() Exception " + ex.message)
                } catch (exception: ArrayIndexOutOfBoundsException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(exception)
                    log("stopMonitoringAllBeacons() - Exception " + exception.message)
                }

                // Cancels every coroutine in the scope, including a pending mBeaconUpdateJob and
                // the coroutine running this block, which still finishes since it has no
                // suspension point left.
                mScope.cancel()
            }
        }
    }
    // endregion

    // region Override AltBeacon MonitorNotifier
    override fun didDetermineStateForRegion(state: Int, region: Region) {
        // 0 and 1 are the library's OUTSIDE and INSIDE values; anything else is logged as UNKNOWN.
        val stateString = when (state) {
            0 -> "OUTSIDE"
            1 -> "INSIDE"
            else -> "UNKNOWN"
        }

        log("didDetermineStateForRegion - State: $stateString Region: $region")
        logState("didDetermineStateForRegion - $region state: $stateString")
    }

    override fun didEnterRegion(region: Region) {
        log("didEnterRegion - Region: $region")

        // The wildcard region from startMonitoringAllBeacons() has null identifiers and fails this
        // check, so only per-beacon regions produce events; the string comparison also skips
        // identifiers whose text is "null".
        if (region.id1 != null
                && region.id1.toString() != "null"
                && region.id2 != null
                && region.id2.toString() != "null"
                && region.id3 != null
                && region.id3.toString() != "null") {
            // A Beacon is built only to carry the three identifier strings into
            // sendBeaconEnterEvent().
            val beacon = Beacon.Builder()
                    .setId1(region.id1.toString())
                    .setId2(region.id2.toString())
                    .setId3(region.id3.toString())
                    .build()

            sendBeaconEnterEvent(beacon)
        }
    }

    override fun didExitRegion(region: Region) {
        log("didExitRegion - Region: $region")

        if (region.id1 != null
                && region.id1.toString() != "null"
                && region.id2 != null
                && region.id2.toString() != "null"
                && region.id3 != null
                && region.id3.toString() != "null") {
            // Same identifier check and Beacon wrapping as didEnterRegion(), but leading to an
            // exit event.
            val beacon = Beacon.Builder()
                    .setId1(region.id1.toString())
                    .setId2(region.id2.toString())
                    .setId3(region.id3.toString())
                    .build()

            sendBeaconExitEvent(beacon)
        }
    }
    // endregion

    // region Private helpers to send Beacon Enter and Exit calls.
    private fun sendBeaconEnterEvent(beacon: Beacon) {
        log("sendBeaconEnterEvent - " + beacon.id1 + " " + beacon.id2 + " " + beacon.id3)

        try {
            // The timestamp is taken when the callback arrives, so for exits it is about
            // EXIT_PERIOD after the beacon was last seen.
            val sendBeaconEnterEvent = PulsateSendBeacon(
                    mApplication,
                    "",
                    beacon.id1.toString(),
                    beacon.id2.toString(),
                    beacon.id3.toString(),
                    BEACON_ENTER_EVENT,
                    System.currentTimeMillis(),
                    PulsateConstants.SendDataMethod.DIRECT)

            // Only IllegalArgumentException and IllegalStateException are caught; other exceptions
            // raised while building or sending go back to the library code that invoked the
            // callback.
            sendBeaconEnterEvent.tryAgain()
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("sendBeaconEnterEvent - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("sendBeaconEnterEvent - Exception " + ex.message)
        }
    }

    private fun sendBeaconExitEvent(beacon: Beacon) {
        log("sendBeaconExitEvent - " + beacon.id1 + " " + beacon.id2 + " " + beacon.id3)

        try {
            // Same arguments as the enter send except for BEACON_EXIT_EVENT.
            val sendBeaconExitEvent = PulsateSendBeacon(
                    mApplication,
                    "",
                    beacon.id1.toString(),
                    beacon.id2.toString(),
                    beacon.id3.toString(),
                    BEACON_EXIT_EVENT,
                    System.currentTimeMillis(),
                    PulsateConstants.SendDataMethod.DIRECT)

            sendBeaconExitEvent.tryAgain()
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("sendBeaconExitEvent - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("sendBeaconExitEvent - Exception " + ex.message)
        }
    }

    fun insertActiveBeacon(beacon: Beacon?, timeOfActivity: String?) {
        // Both arguments are forced non-null with !!, so a null beacon or time throws
        // NullPointerException before the data manager is reached.
        mPulsateDataManager.insertActiveBeacon(beacon!!, timeOfActivity!!)
    }
    // endregion

    // region Private helpers to interact with BeaconManager
    private fun setScanPeriods(exitPeriod: Long, scanPeriod: Long, betweenScanPeriod: Long) {
        // A static call on BeaconManager, unlike the two instance setters below.
        BeaconManager.setRegionExitPeriod(exitPeriod)
        mAltBeaconManager.setForegroundScanPeriod(scanPeriod)
        mAltBeaconManager.setForegroundBetweenScanPeriod(betweenScanPeriod)
    }

    private fun startMonitoringAllBeacons() {
        log("startMonitoringAllBeacons()")

        try {
            // Registers this object before any region is monitored, so the first callbacks for the
            // wildcard region are not missed.
            mAltBeaconManager.addMonitorNotifier(this)
            // Null identifiers make this region match any beacon the parser recognises;
            // updateMonitoringBeacons() skips regions with null identifiers, so this one stays
            // monitored until stopMonitoringAllBeacons().
            val allBeaconRegion = Region("all-beacons-region", null, null, null)
            mAltBeaconManager.startMonitoring(allBeaconRegion)

            try {
                // Only launches a coroutine, so start() does not hold the lock during the fetch;
                // updateMonitoringBeacons() takes the same lock later. Its failures are caught
                // separately so they do not reset mIsManagerActive.
                onNewBeaconsReceived()
            } catch (ex: IllegalArgumentException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                log("startMonitoringAllBeacons() Exception " + ex.message)
            } catch (ex: IllegalStateException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                log("startMonitoringAllBeacons() Exception " + ex.message)
            }
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringAllBeacons() Exception " + ex.message)
            mIsManagerActive = false
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringAllBeacons() Exception " + ex.message)
            mIsManagerActive = false
        }
    }

    private fun startMonitoringNewBeaconList(newBeaconList: List<PulsateBeacon>) {
        log("startMonitoringNewBeaconList()")
        log("startMonitoringNewBeaconList() - newBeacons: " + newBeaconList.size)

        try {
            // startMonitoringBeacon() catches every Exception itself, so one bad beacon does not
            // stop the rest of the list from being started.
            for (newBeacon in newBeaconList) {
                startMonitoringBeacon(newBeacon)
            }
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringNewBeaconList() - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringNewBeaconList() - Exception " + ex.message)
        } catch (ex: Exception) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringNewBeaconList() - Exception " + ex.message)
        }
    }

    private fun startMonitoringBeacon(beacon: PulsateBeacon) {
        log("startMonitoringBeacon() " + beacon.toString())

        try {
            // Set before the Region is built, so even a start that then fails counts toward the
            // one-minute wait in onNewBeaconsReceived().
            mLastBeaconUpdateAt = System.currentTimeMillis()

            // beacon.toString() is the region's unique id, and Identifier.parse() rejections of
            // uuid, major or minor land in the catch branches below.
            val region = Region(
                    beacon.toString(),
                    Identifier.parse(beacon.uuid),
                    Identifier.parse(beacon.major),
                    Identifier.parse(beacon.minor)
            )

            mAltBeaconManager.startMonitoring(region)
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringBeacon() - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringBeacon() - Exception " + ex.message)
        } catch (ex: NullPointerException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringBeacon() - Exception " + ex.message)
        } catch (ex: Exception) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("startMonitoringNewBeaconList() - Exception " + ex.message)
        }
    }

    private fun stopMonitoringAllBeacons() {
        log("stopMonitoringAllBeacons()")

        try {
            // Removes every registered notifier, not only this one, before the regions are
            // stopped.
            mAltBeaconManager.removeAllMonitorNotifiers()

            mAltBeaconManager.monitoredRegions.forEach { region ->
                    stopMonitoringBeacon(region)
                }
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("stopMonitoringAllBeacons() - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("stopMonitoringAllBeacons() - Exception " + ex.message)
        } catch (exception: ArrayIndexOutOfBoundsException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(exception)
            log("stopMonitoringAllBeacons() - Exception " + exception.message)
        }
    }

    private fun stopMonitoringBeacon(region: Region) {
        log("stopMonitoringBeacon()")

        try {
            log("stopMonitoringBeacon() " + region.toString())
            mAltBeaconManager.stopMonitoring(region)
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("stopMonitoringBeacon() - Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("stopMonitoringBeacon() - Exception " + ex.message)
        }
    }
    // endregion

    // region Private helper to update the list of beacons to monitor
    /**
     * This should only be called by onNewBeaconsReceived() to make sure it is synchronized.
     */
    private fun updateMonitoringBeacons(pulsateBeaconDBOs: List<PulsateBeaconDBO>) {
        log("updateMonitoringBeacons")

        try {
            synchronized(mAllPulsateBeacons) {
                log("updateMonitoringBeacons - pulsateBeaconDBOs: " + pulsateBeaconDBOs.size)
                // Converts each database row with toPulsateBeacon() so it can be compared with
                // regions rebuilt as PulsateBeacon from their identifier strings.
                val pulsateDatabaseBeaconList: MutableList<PulsateBeacon> = ArrayList()
                pulsateBeaconDBOs.forEach { pulsateBeaconDBO -> pulsateDatabaseBeaconList.add(pulsateBeaconDBO.toPulsateBeacon()) }

                // Regions whose beacon is no longer in the database list are stopped.
                mAltBeaconManager.monitoredRegions.toList().forEach { currentMonitoredRegion ->
                    if (currentMonitoredRegion.id1 != null && currentMonitoredRegion.id2 != null && currentMonitoredRegion.id3 != null) {
                        // Matching relies on PulsateBeacon equality over the three identifier
                        // strings; the loop walks a toList() copy, so stopping a region does not
                        // change the collection being iterated.
                        val pulsateCurrentMonitoredRegion = PulsateBeacon(currentMonitoredRegion.id1.toString(), currentMonitoredRegion.id2.toString(), currentMonitoredRegion.id3.toString())
                        if (!pulsateDatabaseBeaconList.contains(pulsateCurrentMonitoredRegion)) {
                            stopMonitoringBeacon(currentMonitoredRegion)
                        }
                    }
                }

                // An empty database list returns early, after the regions no longer listed have
                // been stopped.
                if (pulsateDatabaseBeaconList.isEmpty()) {
                    log("updateMonitoringBeacons - databaseBeaconList.isEmpty() - return")
                    return
                }

                // Collects database beacons that have no monitored region yet. Example: database
                // A, B, C and monitored regions wildcard, A, D: D is stopped above, B and C land
                // here, and A is left as is.
                val newMonitoredRegions: MutableList<PulsateBeacon> = ArrayList()

                pulsateDatabaseBeaconList.forEach { pulsateDatabaseBeacon ->
                    log("updateMonitoringBeacons - searching if beacon is already being monitored - $pulsateDatabaseBeacon")
                    var isBeaconAlreadyMonitored = false

                    // Linear scan of every monitored region for each database beacon; a match on
                    // any one of them marks the beacon as already monitored.
                    mAltBeaconManager.monitoredRegions.forEach { currentMonitoredRegion ->
                        if (currentMonitoredRegion.id1 != null && currentMonitoredRegion.id2 != null && currentMonitoredRegion.id3 != null) {
                            val pulsateCurrentMonitoredRegion: PulsateBeacon = PulsateBeacon(currentMonitoredRegion.id1.toString(), currentMonitoredRegion.id2.toString(), currentMonitoredRegion.id3.toString())

                            if (pulsateCurrentMonitoredRegion == pulsateDatabaseBeacon) {
                                isBeaconAlreadyMonitored = true
                            }
                        }
                    }

                    if (isBeaconAlreadyMonitored) {
                        log("updateMonitoringBeacons - beacon is being monitored")
                    } else {
                        log("updateMonitoringBeacons - beacon is not being monitored")
                        newMonitoredRegions.add(pulsateDatabaseBeacon)
                    }
                }

                // When every listed beacon is already monitored, mAllPulsateBeacons keeps its
                // previous contents and no region is started.
                if (newMonitoredRegions.isEmpty()) {
                    log("updateMonitoringBeacons - newBeaconList.isEmpty() - return")
                    return
                }

                // Replaced rather than merged, so after the example above it holds only B and C.
                mAllPulsateBeacons.clear()
                mAllPulsateBeacons.addAll(newMonitoredRegions)

                startMonitoringNewBeaconList(newMonitoredRegions)

                log("updateMonitoringBeacons - getMonitoredRegions: " + mAltBeaconManager.monitoredRegions.size)
                log("updateMonitoringBeacons - getMonitoringNotifiers: " + mAltBeaconManager.monitoringNotifiers.size)
            }
        } catch (ex: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("updateMonitoringBeacons() Exception " + ex.message)
        } catch (ex: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            log("updateMonitoringBeacons() Exception " + ex.message)
        }
    }
    // endregion

    // region onNewBeaconsReceived() to pull down the new list of beacons and update the BeaconManager with the new list.
    fun onNewBeaconsReceived() {
        log("onNewBeaconsReceived()")

        // Cancellation takes effect at the await() or delay() below, so an older update that has
        // not yet reached updateMonitoringBeacons() is dropped.
        mBeaconUpdateJob?.cancel()

        if (mScope.coroutineContext[Job]?.isActive == false) {
            mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }
        mBeaconUpdateJob = mScope.launch(mHandler) {
            try {
                // The user settings are fetched first; the beacon list is fetched only when both
                // location and beacons are enabled.
                val dboList =
                    mPulsateUserUseCases.getUserData()

                if (!dboList.isLocationEnabled || !dboList.isBeaconEnabled) {
                    // stop() cancels mScope, which also cancels this job, so nothing after the
                    // return would run anyway.
                    stop()
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(Throwable("onNewBeaconsReceived() - !isLocationEnabled || !gpsManagerEnabled"))
                    return@launch
                }

                if (!mIsManagerActive) {
                    // start() is asynchronous; once its coroutine reaches
                    // startMonitoringAllBeacons() it calls this method again, which cancels this
                    // job at its next suspension and launches a replacement.
                    start()
                }

                val getBeaconListUseCase = mPulsateDataManager.getBeaconList()
                val beaconListSingle =
                    getBeaconListUseCase.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())

                // Suspends until the Single emits the list on the io scheduler; an error from the
                // Single is thrown here and caught below.
                val beaconList = beaconListSingle.await()
                val currentTimeMs = System.currentTimeMillis()

                // Keeps per-beacon region starts at least 60000 ms apart. Example: last start
                // 20000 ms ago gives a delay of 40000 ms, plus the 1000 ms below, so the update
                // runs about 41 s later.
                if (currentTimeMs - mLastBeaconUpdateAt < 60000) {
                    val timeToFinishOneMinMs =
                        60000 - (currentTimeMs - mLastBeaconUpdateAt)
                    log("onNewBeaconsReceived() - mLastBeaconUpdateAt was less than 1 min ago, delaying for $timeToFinishOneMinMs ms")
                    delay(timeToFinishOneMinMs)
                }

                delay(1000)

                // Called from this coroutine on an IO thread; the method takes the shared lock
                // itself.
                updateMonitoringBeacons(beaconList)
            } catch (exception: Exception) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(exception)
            }
        }
    }
    // endregion

    // region Helper function to log the current state of the BeaconManager
    fun logCurrentState() {
        // This guard prevents overlapping dumps. It is cleared on every path of the coroutine
        // below, including when the scope is cancelled before that coroutine runs.
        if (mIsLoggingState) {
            return
        }

        mIsLoggingState = true
        // The first part of the dump runs synchronously on the caller's thread; only the user data
        // and database list are read in the coroutine below.
        logState("\n\n\n\n\n\n---------------------------------------------------------------------------------\n")

        if (mIsManagerActive) {
            logState("Manager is active TRUE")
        } else {
            logState("Manager is active FALSE")
        }

        // Each value is read from the shared library instance, so the dump shows what the library
        // currently holds, including scan periods set by setScanPeriods().
        logState("checkAvailability() - " + mAltBeaconManager.checkAvailability())
        logState("getBackgroundMode() - " + mAltBeaconManager.backgroundMode)
        logState("getForegroundScanPeriod() - " + mAltBeaconManager.foregroundScanPeriod)
        logState("getForegroundBetweenScanPeriod() - " + mAltBeaconManager.foregroundBetweenScanPeriod)
        logState("getBackgroundScanPeriod() - " + mAltBeaconManager.backgroundScanPeriod)
        logState("getBackgroundBetweenScanPeriod() - " + mAltBeaconManager.backgroundBetweenScanPeriod)

        // trimIndent() drops the leading and trailing blank lines and the common indent, so the
        // logged line reads just "getBeaconParsers().size() - N".
        logState(("\n\n     getBeaconParsers().size() - " + mAltBeaconManager.beaconParsers.size + "\n            ").trimIndent())
        mAltBeaconManager.beaconParsers.forEach { beaconParser ->
            logState(
                    "getBeaconParsers() - BeaconParser.getLayout() - " + beaconParser.layout
            )
        }

        logState(("\n\n     getMonitoringNotifiers().size() - " + mAltBeaconManager.monitoringNotifiers.size + "\n            ").trimIndent())
        mAltBeaconManager.monitoringNotifiers.forEach { monitorNotifier ->
            logState(
                    "getMonitoringNotifiers() - MonitorNotifier.getClass() - " + monitorNotifier.javaClass.toString()
            )
        }

        logState(("\n\n     getRangedRegions().size() - " + mAltBeaconManager.rangedRegions.size + "\n            ").trimIndent())
        mAltBeaconManager.rangedRegions.forEach { region ->
            logState("getRangedRegions() - Region.toString() - $region")
        }

        logState(("\n\n     getRangingNotifiers().size() - " + mAltBeaconManager.rangingNotifiers.size + "\n            ").trimIndent())
        mAltBeaconManager.rangingNotifiers.forEach { rangingNotifier ->
            logState(
                    "getRangingNotifiers() - RangeNotifier.toString() - $rangingNotifier"
            )
        }

        logState(("\n\n     getMonitoredRegions().size() - " + mAltBeaconManager.monitoredRegions.size + "\n            ").trimIndent())
        mAltBeaconManager.monitoredRegions.forEach { region ->
            logState("getMonitoredRegions() - Region.toString() - $region")
            // Asks the library to report each region's state again, which arrives later through
            // didDetermineStateForRegion() and is written to the state log.
            mAltBeaconManager.requestStateForRegion(region)
        }

        // Uses mScope as it is, without recreating it, so after stop() this block does not run and
        // only the completion handler clears the flag.
        mScope.launch(mHandler) {
            try {
                val userData = mPulsateUserUseCases.getUserData()

                // Disabled settings end the dump early and are reported, mirroring the check that
                // makes onNewBeaconsReceived() call stop().
                if (userData.isLocationEnabled && userData.isBeaconEnabled) {
                    logState("getPulsateCurrentUserData() - Location enabled and Beacons enabled")
                } else {
                    logState("getPulsateCurrentUserData() - Location Enabled " + userData.isLocationEnabled + " Beacons Enabled " + userData.isBeaconEnabled + " - ERROR")
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(
                            Throwable("PulsateBeaconManager start() failed - getPulsateCurrentUserData() - Location disabled or Beacons disabled")
                    )
                    mIsLoggingState = false
                    return@launch
                }

                // Reads the same list that onNewBeaconsReceived() uses, so an empty result here
                // means updateMonitoringBeacons() would start no per-beacon region.
                val beaconList = mPulsateDataManager.getBeaconList().await()

                if (beaconList.isEmpty()) {
                    logState("getBeaconList() - No beacons found in Database - ERROR")
                } else {
                    logState("getBeaconList() - Found " + beaconList.size + " beacons in Database.")
                }

                beaconList.forEach { beacon ->
                        logState("getBeaconList() - $beacon")
                    }

                logState("\n---------------------------------------------------------------------------------\n")

                mIsLoggingState = false
            } catch (exception: Exception) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
                        .caughtException(exception)
                logState("\n---------------------------------------------------------------------------------\n")

                mIsLoggingState = false
            }
        }.invokeOnCompletion { mIsLoggingState = false }
    }
    // endregion

    private fun log(message: String) {
        // All ordinary messages share the PULSATE_BEACON_MONITOR tag, even though the constructor
        // logs under PULSATE_BEACON_MANAGER.
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_BEACON_MANAGER,
                PulsateLogTag.PULSATE_BEACON_MONITOR,
                message
        )
    }

    /**
     * Differs from log() only in the tag, so dumps from logCurrentState() and region-state
     * callbacks can be filtered apart from ordinary messages.
     */
    private fun logState(message: String) {
        PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_BEACON_MANAGER,
                PulsateLogTag.PULSATE_BEACON_MANAGER_STATE,
                message
        )
    }
}
