/*
 * Keeps a local beacon list and a table of beacons that recently fired events. It answers two
 * questions about a scanned beacon: is it in the stored list, and was its last recorded event
 * recent enough to count as active. Every DAO call runs on the io scheduler, and results arrive on
 * the Android main thread. insertBeacons clears the list and then refills it, and
 * insertActiveBeacon writes as soon as it is called. isValidBeacon and isActiveBeacon turn lookups
 * into a Single<Boolean> that reports false instead of an error when a lookup fails.
 */
package com.obvora.internal.data.room.beacon

import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.altbeacon.beacon.Beacon
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Holds a single DAO. The companion functions take the repo as a parameter so they can reach its
 * private members, which means the class and its companion share that DAO.
 */
class PulsateBeaconRepo(private val mPulsateBeaconDao: PulsateBeaconDao) {
    /**
     * Fire-and-forget: the write is subscribed at once and nothing is returned, so a caller can't
     * wait for it or see a failure except through the logs. With REPLACE, a row that conflicts
     * with an existing one overwrites it instead of failing.
     */
    fun insertActiveBeacon(beacon: Beacon, event: String) {
        val pulsateActiveBeaconDBO = PulsateActiveBeaconDBO(
            beacon.id1.toString() + "",
            beacon.id2.toString() + "",
            beacon.id3.toString() + "",
            event
        )
        // The DAO call blocks, so it runs on the io scheduler; the observer callbacks then run on
        // the main thread.
        Completable
            .fromAction { mPulsateBeaconDao.insertActiveBeacon(pulsateActiveBeaconDBO) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_BEACON_MANAGER,
                        PulsateLogTag.PULSATE_BEACON_MANAGER,
                        "Inserting Active Beacon - SUCCESS"
                    )
                }

                // The error is logged and passed to PulsateProvider.logError, not rethrown.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_BEACON_MANAGER,
                        PulsateLogTag.PULSATE_BEACON_MANAGER,
                        "Inserting Active Beacon - FAIL"
                    )
                    PulsateProvider.logError(
                        null,
                        exception = e
                    )
                }
            })
    }

    /* -------------------------------------BEACON CRUD METHODS----------------------------------  */
    fun insertBeacons(beacons: List<PulsateBeacon>): Completable {
        // Returns a cold Completable. The DBO list and this log line are built at call time, but
        // the database is untouched until the result is subscribed. On success the table holds
        // only the given beacons, and an empty input leaves it empty.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_MANAGER,
            "InsertBeacons"
        )
        // Each PulsateBeacon maps to a PulsateBeaconDBO from its uuid, major and minor, in input
        // order.
        val dboList: MutableList<PulsateBeaconDBO> = ArrayList()
        for (b in beacons) {
            dboList.add(PulsateBeaconDBO(b.uuid, b.major, b.minor))
        }
        // A failed delete is swallowed and turned into completion, so the insert still runs. In
        // that case the old rows stay, and IGNORE on insert keeps an old row over a new one that
        // conflicts with it.
        val deleteCompletable: Completable = Completable
            .fromAction { mPulsateBeaconDao.deleteAllBeacons() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "Deleting beacons failed"
                )
                Completable.complete()
            }
            .doFinally {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "All beacons deleted"
                )
            }
        // The insert goes through the companion inside fromAction on the io scheduler, so an
        // exception thrown by Room becomes this Completable's error.
        val insertCompletable = Completable
            .fromAction { doInsertBeacons(this, dboList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    "Inserting Beacons failed"
                )
                // Unlike the delete step, an insert failure is passed on, so the Completable
                // returned to the caller fails.
                Completable.error(it)
            }
            .doFinally {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_BEACON_MANAGER,
                    PulsateLogTag.PULSATE_BEACON_MANAGER,
                    dboList.size.toString() + " Beacons inserted into database"
                )
            }
        // andThen subscribes the insert only after the delete completes, which keeps the
        // clear-then-fill order.
        return deleteCompletable
            .andThen(insertCompletable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each read of this property builds a new Single, and the query runs once per subscription.
     */
    val beaconList: Single<List<PulsateBeaconDBO>>
        get() = mPulsateBeaconDao
            .getAllBeacons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Room fails this Single with EmptyResultSetException when no row has the uid; subscribeBeacon
     * treats that like any other error.
     */
    private fun getBeacon(uid: String): Single<PulsateBeaconDBO> {
        return mPulsateBeaconDao
            .getBeacon(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getActiveBeacon(uid: String): Single<PulsateActiveBeaconDBO> {
        return mPulsateBeaconDao
            .getActiveBeacon(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /* ------------------------------LOGIC FOR DETERMINING VALID BEACON EVENTS-------------------------------- */
    fun isValidBeacon(
        id1: String,
        id2: String,
        id3: String
    ): Single<Boolean> {
        // A beacon is valid when a row with the same uid exists in the stored beacons table. The
        // uid comes from a PulsateBeaconDBO built the same way insertBeacons builds stored rows,
        // so a match needs id1, id2 and id3 to equal a stored uuid, major and minor.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "Checking if beacon is valid"
        )

        // Beacon object
        val beaconDBO = PulsateBeaconDBO(id1, id2, id3)
        // Single.create defers the lookup until subscription and repeats it for each subscriber.
        return Single.create { emitter: SingleEmitter<Boolean> -> subscribeBeacon(this, beaconDBO.uid, emitter) }
    }

    /** ------------------------------------CHECK IS ACTIVE BEACON-------------------------------------- */
    fun isActiveBeacon(
        pulsateBeaconLogDBO: PulsateBeaconLogDBO,
        id1: String,
        id2: String,
        id3: String,
        event: String
    ): Single<Boolean> {
        // Active means active_beacons has a row for this beacon and its time_millis falls within
        // the time limit of now. The caller's log entry is changed in place: each step appends to
        // beaconEventDetails, and most appends happen later, on the main thread, after the lookup
        // returns. The event argument only fills the DBO whose uid is looked up.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER,
            PulsateLogTag.PULSATE_BEACON_EVENT,
            "Checking if beacon is active"
        )
        pulsateBeaconLogDBO.beaconEventDetails += "Checking if beacon is active\n"

        val beaconDBO =
            PulsateActiveBeaconDBO(id1, id2, id3, event)
        // Both observer callbacks end in onSuccess, so a missing row gives false and never an
        // error.
        return Single.create { emitter: SingleEmitter<Boolean> ->
            getActiveBeacon(beaconDBO.uid)
                .subscribe(object : SingleObserver<PulsateActiveBeaconDBO> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(pulsateActiveBeaconDBO: PulsateActiveBeaconDBO) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database"
                        )

                        // The default window is one hour, 3,600,000 ms. When any of the three
                        // debug flags is set, it shrinks to five minutes, 300,000 ms.
                        var timeLimit = TimeUnit.HOURS.toMillis(1)
                        // Check if last time of beacon is within a certain time (i.e 1 hour) since current time
                        if (PulsateDebugLogger.LOG_LOCATION_MANAGER || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.MULTI_LOGIN_MODE) {
                            timeLimit = TimeUnit.MINUTES.toMillis(5)
                        }
                        val currentTime = System.currentTimeMillis()
                        // Example: an event 40 minutes ago gives 2,400,000 ms, which is active
                        // under the one-hour window and inactive under the five-minute one. A
                        // difference exactly equal to the limit still counts as active, and a
                        // future time_millis gives a negative difference, which also passes.
                        val activeBeaconStillWithinTime: Boolean =
                            (currentTime - pulsateActiveBeaconDBO.time_millis) <= timeLimit

                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - Checking when last event was registered."
                        )
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - last event was on - " + PulsateUtils.getDate(
                                pulsateActiveBeaconDBO.time_millis
                            )
                        )
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon found in Database - current date is - " + PulsateUtils.getDate(
                                currentTime
                            )
                        )

                        //update DBO
                        pulsateBeaconLogDBO.beaconEventDetails += """
                    Beacon found in list of active beacons - Checking when last event was registered.
                    
                    """.trimIndent()
                        // trimIndent drops the blank first and last lines and strips the shared
                        // indent, so each of these appends adds one line ending in a newline.
                        pulsateBeaconLogDBO.beaconEventDetails += ("""
                    Last event was on - ${PulsateUtils.getDate(pulsateActiveBeaconDBO.time_millis)}
                    
                        """.trimIndent())
                        pulsateBeaconLogDBO.beaconEventDetails += ("""
                    Current date is - ${PulsateUtils.getDate(currentTime)}
                    
                        """.trimIndent())

                        // if active --> if last event time is within last hour, then beacon is still valid
                        if (activeBeaconStillWithinTime) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_BEACON_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_EVENT,
                                "Checking if beacon is active - Beacon found in Database -  last event was less than 1 hour ago - Beacon is active."
                            )
                            // Two blank lines survive trimming here, so this verdict ends in two
                            // newlines and is followed by an empty line.
                            pulsateBeaconLogDBO.beaconEventDetails += """
                                Last event was less than 1 hour ago - Beacon is active.
                                
                                
                            """.trimIndent()
                        } else {  // if inactive --> if last time is longer than 1 hour ago
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_BEACON_MANAGER,
                                PulsateLogTag.PULSATE_BEACON_EVENT,
                                "Checking if beacon is active - Beacon found in Database -  last event was more than 1 hour ago - Beacon is not active."
                            )
                            pulsateBeaconLogDBO.beaconEventDetails += """
                                Last event was more than 1 hour ago - Beacon is not active.
                                
                                
                            """.trimIndent()
                        }
                        emitter.onSuccess(activeBeaconStillWithinTime)
                    }

                    // Any error, including Room's empty-result error for a beacon with no active
                    // row, means not active.
                    override fun onError(e: Throwable) {
                        // Not in the list of active beacons --> beacon is not active
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Checking if beacon is active - Beacon not found in Database - Beacon is not active."
                        )
                        pulsateBeaconLogDBO.beaconEventDetails += """
                        Beacon not found in list of active beacons - Beacon is not active.
                        
                        
                        """.trimIndent()
                        emitter.onSuccess(false)
                    }
                })
        }
    }

    /**
     * JvmStatic exposes both functions as static methods to Java callers; both take the repo so
     * they can use its private getBeacon and DAO.
     */
    companion object {
        @JvmStatic
        fun subscribeBeacon(repo: PulsateBeaconRepo, uid: String, emitter: SingleEmitter<Boolean>) {
            // Completes the emitter passed from isValidBeacon: true if the beacons table has the
            // uid, and false on any error, including no matching row.
            repo.getBeacon(uid)
                .subscribe(object : SingleObserver<PulsateBeaconDBO> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(pulsateBeaconDBO: PulsateBeaconDBO) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Beacon is valid and will be sent to server"
                        )
                        emitter.onSuccess(true)
                    }

                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_BEACON_MANAGER,
                            PulsateLogTag.PULSATE_BEACON_EVENT,
                            "Beacon is not valid and will not be sent to server"
                        )
                        emitter.onSuccess(false)
                    }
                })
        }

        /**
         * Blocks the calling thread; insertBeacons calls it only inside Completable.fromAction on
         * the io scheduler.
         */
        @JvmStatic
        fun doInsertBeacons(repo: PulsateBeaconRepo, beacons: List<PulsateBeaconDBO>) {
            repo.mPulsateBeaconDao.insertBeacons(beacons)
        }
    }
}
