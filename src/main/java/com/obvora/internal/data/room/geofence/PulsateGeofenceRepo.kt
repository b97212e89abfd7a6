/*
 * Wraps a geofence DAO in RxJava streams that run database work on the IO scheduler and deliver
 * results on the Android main thread. The stored geofence table is replaced as a whole by a delete
 * followed by an insert. A separate active-geofence record is stamped with the time it was
 * written, so a later check can decide whether a transition for that geofence happened recently.
 * That check appends a readable trace to a geofence log object as it goes, so callers can read its
 * reasoning back from the log. Apart from the DAO, the repository keeps no state of its own.
 */
package com.obvora.internal.data.room.geofence

import androidx.emoji2.text.m_2

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * All database access goes through this injected DAO; the companion helper reaches it through a
 * repository instance because the property is private.
 */
class PulsateGeofenceRepo(private val mPulsateGeofenceDao: PulsateGeofenceDao) {

    /**
     * The domain models become DBOs as soon as this is called, but neither the delete nor the
     * insert runs until the returned Completable is subscribed. Coordinates become strings through
     * templates, so a latitude of 51.5 is stored as "51.5". An empty list still clears the table
     * and then logs that 0 geofences were inserted.
     */
    fun insertGeofences(geofences: List<PulsateGeofence>): Completable {

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
            PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
            "InsertGeofences"
        )

        val dbo = ArrayList<PulsateGeofenceDBO>()
        for (geofence in geofences) {
            dbo.add(
                PulsateGeofenceDBO(
                    geofence.guid,
                    "${geofence.lat}",
                    "${geofence.lng}",
                    geofence.name,
                    geofence.radius,
                    geofence.type
                )
            )
        }

        // A failed delete is logged and passed on so the insert does not run
        val deleteTask = Completable
            .fromAction { mPulsateGeofenceDao.deleteAllGeofences() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { e ->
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "Deleting Geofences failed"
                )
                Completable.error(e)
            }
            .doFinally {
                // doFinally also runs after an error, so this message is logged even when
                // the delete failed.
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "All Geofences deleted"
                )
            }

        // The error handler below turns any insert failure into completion, so doFinally logs the
        // list size whether or not the rows were actually written.
        val insertTask = Completable
            .fromAction { insertIntoDao(this, dbo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { _ ->
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "Inserting Geofences failed"
                )
                Completable.complete()
            }
            .doFinally {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "${dbo.size} Geofences inserted into database"
                )
            }

        // The delete always finishes before the insert, so the table is replaced rather than
        // merged. A failed delete fails the returned Completable and skips the insert; the
        // insert step swallows its own errors.
        return deleteTask.andThen(insertTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the whole stored geofence table, querying on the IO scheduler and delivering the list
     * on the main thread.
     */
    fun getGeofenceList(): Single<List<PulsateGeofenceDBO>> {
        return mPulsateGeofenceDao.getAllGeofences()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Looks up one stored geofence by its guid, with the same threading as the list query.
     */
    fun getGeofenceWithGuid(geofenceGuid: String): Single<PulsateGeofenceDBO> {
        return mPulsateGeofenceDao.getGeofenceWithGuid(geofenceGuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is a fire-and-forget write: it subscribes at once and returns nothing, so callers
     * cannot wait for or react to the result. The timestamp is taken at call time, and
     * isActiveGeofence later measures the record's age from this value.
     */
    fun insertActiveGeofence(guid: String, type: Int) {
        val dbo = PulsateActiveGeofenceDBO(guid, type, System.currentTimeMillis())
        Completable
            .fromAction { mPulsateGeofenceDao.insertActiveGeofence(dbo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {

                override fun onSubscribe(d: Disposable) {
                    // Do nothing
                }

                // A failed write is logged and the exception is handed to m_2.f; nothing is
                // rethrown to the caller.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Active Geofence - FAIL"
                    )
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                        "Inserting Active Geofence - SUCCESS"
                    )
                }
            })
    }

    /**
     * Returns a cold Single. The first trace line is appended to the log object as soon as this is
     * called, but the lookup and the rest of the trace run only on subscription, and again on each
     * resubscription. Any lookup error is emitted as false, meaning not active, rather than passed
     * on as an error.
     */
    fun isActiveGeofence(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO, guid: String, transition: Int): Single<Boolean> {

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
            PulsateLogTag.PULSATE_GEOFENCE_EVENT,
            "Checking if geofence is active"
        )
        pulsateGeofenceLogDBO.geofenceEventDetails =
            pulsateGeofenceLogDBO.geofenceEventDetails + "Checking if geofence is active\n"

        // Only this probe's uid is used, as the lookup key; its zero time is never read.
        val dbo = PulsateActiveGeofenceDBO(guid, transition, 0L)

        return Single.create { emitter ->
            getActiveGeofence(dbo.uid).subscribe(object : SingleObserver<PulsateActiveGeofenceDBO> {

                override fun onSubscribe(d: Disposable) {
                    // Do nothing
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        PulsateLogTag.PULSATE_GEOFENCE_EVENT,
                        "Checking if geofence is active - Geofence not found in Database - Geofence is not active."
                    )
                    // Every kind of lookup failure reaches this branch and is traced as not found.
                    pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                            "Geofence not found in list of active geofences - Geofence is not active.\n\n"
                    emitter.onSuccess(false)
                }

                // In normal mode the threshold is 3,600,000 ms, so a record written 3,000,000 ms
                // ago is active and one written 3,600,001 ms ago is not. With any of the three
                // debug flags set, the window is 60,000 ms.
                override fun onSuccess(pulsateActiveGeofenceDBO: PulsateActiveGeofenceDBO) {
                    val hour = TimeUnit.HOURS.toMillis(1)
                    // Debug and test modes use a much shorter active window
                    val threshold = if (PulsateDebugLogger.LOG_LOCATION_MANAGER || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.MULTI_LOGIN_MODE) {
                        TimeUnit.MINUTES.toMillis(1)
                    } else {
                        hour
                    }
                    val currentTime = System.currentTimeMillis()
                    val geofenceTime = currentTime - pulsateActiveGeofenceDBO.time_millis
                    // The comparison is inclusive, so an age exactly equal to the threshold still
                    // counts as active.
                    val isActive = geofenceTime <= threshold
                    val tag = PulsateLogTag.PULSATE_GEOFENCE_EVENT

                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        tag,
                        "Checking if geofence is active - Geofence found in list of active geofences - Checking when last event was registered."
                    )
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        tag,
                        "Checking if geofence is active - Geofence found in list of active geofences - last event was on - " +
                                PulsateUtils.getDate(pulsateActiveGeofenceDBO.time_millis)
                    )
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                        tag,
                        "Checking if geofence is active - Geofence found in list of active geofences - current date is - " +
                                PulsateUtils.getDate(currentTime)
                    )
                    pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                            "Geofence found in list of active geofences - Checking when last event was registered.\n"
                    // trimIndent drops the blank first and last lines and the shared indent, so
                    // this append and the next each add just the label and the date, followed by a
                    // single newline.
                    pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                            ("\n                        Last event was on - " +
                                    PulsateUtils.getDate(pulsateActiveGeofenceDBO.time_millis) +
                                    "\n\n                        ").trimIndent()
                    pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                            ("\n                        Current date is - " +
                                    PulsateUtils.getDate(currentTime) +
                                    "\n\n                        ").trimIndent()

                    if (isActive) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                            tag,
                            "Checking if geofence is active - Geofence found in list of active geofences -  last event was less than 1 hour ago - Geofence is active."
                        )
                        pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                                "Last event was less than 1 hour ago - Geofence is active.\n\n"
                    } else {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                            tag,
                            "Checking if geofence is active - Geofence found in list of active geofences -  last event was more than 1 hour ago - Geofence is not active."
                        )
                        pulsateGeofenceLogDBO.geofenceEventDetails = pulsateGeofenceLogDBO.geofenceEventDetails +
                                "Last event was more than 1 hour ago - Geofence is not active.\n\n"
                    }
                    // The emitted value is the same flag that chose the trace branch above, so the
                    // result and the text written to the log agree.
                    emitter.onSuccess(isActive)
                }

            })
        }
    }

    /**
     * Reads the active-geofence record for a uid. Only isActiveGeofence calls it, and its observer
     * treats any error from this Single as no record.
     */
    private fun getActiveGeofence(uid: String): Single<PulsateActiveGeofenceDBO> {
        return mPulsateGeofenceDao.getActiveGeofence(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * This static entry point is visible to Java callers; the insert step calls it to write
         * the geofence rows through the repository's private DAO.
         */
        @JvmStatic
        fun insertIntoDao(repo: PulsateGeofenceRepo, geofences: List<PulsateGeofenceDBO>) {
            repo.mPulsateGeofenceDao.insertGeofences(geofences)
        }
    }
}
