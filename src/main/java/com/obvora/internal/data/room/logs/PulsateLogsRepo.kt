/*
 * Stores and reads debug log rows through five Room DAOs: tagged general logs, geofence logs,
 * beacon logs, job logs and a NewRelic table. Rx reads return a Single that the caller subscribes
 * to. Rx writes and deletes build a CompletableFromAction and subscribe to it at once, so they
 * return before the database work runs on an io thread. Job-log methods are suspend functions that
 * call the DAO directly and catch failures themselves, while deleteAllNewRelic lets them escape.
 * As a lifecycle listener, the repo clears its composite disposable when the app stops.
 */
package com.obvora.internal.data.room.logs

import io.reactivex.rxjava3.schedulers.Schedulers

import androidx.emoji2.text.m_2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.disposables.CompositeDisposable
/**
 * Each DAO serves only its own table, and no method touches more than one of them.
 */
class PulsateLogsRepo(
    private val mPulsateLogsDao: PulsateLogsDao,
    private val mPulsateGeofenceLogsDao: PulsateGeofenceLogsDao,
    private val mPulsateBeaconLogsDao: PulsateBeaconLogsDao,
    private val mPulsateJobLogsDao: PulsateJobLogsDao,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
) : PulsateLifecycleListener() {

    /**
     * Cleared in onPulsateAppEvent when an OnAppStop event arrives.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Used by the suspend job-log methods to trace each call and its success or error, passing
     * LOG_PULSATE_DATA_MANAGER and the data-manager tag to showLog with the message.
     */
    private fun log(message: String) = PulsateDebugLogger.showLog(
        PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER,
        tag = PulsateLogTag.PULSATE_DATA_MANAGER,
        message
    )

    /**
     * Query runs on Schedulers.io() and results are delivered on AndroidSchedulers.mainThread(). The read methods below follow
     * the same rule.
     */
    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>> =
        mPulsateLogsDao.getAllPulsateLogsForTag(tag).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The row is built inside the Action, so both construction and insert run on an io thread
     * after this method has returned; the caller gets Unit and cannot wait for or react to the
     * write.
     */
    fun insertPulsateLog(tag: String, message: String) {
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            PulsateLogDBO(tag, message).also { log -> mPulsateLogsDao.insertPulsateLog(log) }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                // The Disposable is not kept, so a write cannot be cancelled once it has been
                // subscribed.
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                // A DAO failure arrives here on the main thread and goes no further, so callers
                // are never told.
                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    /**
     * Clears the whole tagged-log table for every tag, with no flag check, and runs on the same
     * fire-and-forget path as insertPulsateLog.
     */
    fun deletePulsateLogs() {
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            mPulsateLogsDao.deletePulsateLogs()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO) {
        // Stored only while location logging, test mode or multi-login mode is on
        if (!PulsateDebugLogger.LOG_LOCATION_MANAGER && !PulsateDebugLogger.PULSATE_TEST_MODE && !PulsateDebugLogger.MULTI_LOGIN_MODE) {
            // For example, with LOG_LOCATION_MANAGER, PULSATE_TEST_MODE and MULTI_LOGIN_MODE all
            // false, no Completable is created and the entry is dropped without any log or error.
            return
        }
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            mPulsateGeofenceLogsDao.insertPulsateGeofenceLog(pulsateGeofenceLogDBO)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    /**
     * Follows the same gate and fire-and-forget path as insertPulsateGeofenceLog, but writes to
     * the beacon table.
     */
    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO) {
        // Stored only while location logging, test mode or multi-login mode is on
        if (!PulsateDebugLogger.LOG_LOCATION_MANAGER && !PulsateDebugLogger.PULSATE_TEST_MODE && !PulsateDebugLogger.MULTI_LOGIN_MODE) {
            return
        }
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            mPulsateBeaconLogsDao.insertPulsateBeaconLog(pulsateBeaconLogDBO)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    /**
     * Looks up a single geofence row by its uuid; the Single comes from the DAO unchanged apart
     * from its schedulers.
     */
    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO> =
        mPulsateGeofenceLogsDao.getPulsateGeofenceLog(logUuid).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO> =
        mPulsateBeaconLogsDao.getPulsateBeaconLog(logUuid).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getAllPulsateBeaconLogs().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getAllPulsateGeofenceLogs().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The search text is passed to the DAO as given, and this method adds no trimming or
     * wildcards.
     */
    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getPulsateGeofenceLogsWithSearch(search).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getPulsateBeaconLogsWithSearch(search).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Filters by the status string exactly as passed; the result is a list even though the name is
     * singular.
     */
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> =
        mPulsateGeofenceLogsDao.getPulsateGeofenceLogWithStatus(status).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> =
        mPulsateBeaconLogsDao.getPulsateBeaconLogWithStatus(status).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Deletes beacon rows even when the flags that gate beacon inserts are all off.
     */
    fun deletePulsateBeaconLogs() {
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            mPulsateBeaconLogsDao.deletePulsateBeaconLogs()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    /**
     * Deletes geofence rows with no flag check, and a failure only reaches onError.
     */
    fun deletePulsateGeofenceLogs() {
        io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction(io.reactivex.rxjava3.functions.Action {
            mPulsateGeofenceLogsDao.deletePulsateGeofenceLogs()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) = m_2.f(PulsateProvider.Companion, null, 1, null, e)
            })
    }

    /**
     * Suspends on the DAO call. Any Exception is caught and handed to CompletableObserver.d, so the caller never
     * learns whether the row was stored.
     */
    suspend fun insertPulsateJobLog(tag: String, message: String) {
        log("insertPulsateJobLog")
        // apply makes the new row `this`, so the same object is passed to the DAO.
        PulsateJobLogDBO(tag, message).apply {
            try {
                mPulsateJobLogsDao.insertPulsateJobLog(this)
                log("insertPulsateJobLog success")
            } catch (e: Exception) {
                androidx.activity.result.c_2.d(PulsateProvider.Companion, null, 1, null, e)
                log("insertPulsateJobLog error")
            }
        }
    }

    /**
     * Any Exception from the DAO turns into a new empty ArrayList, so a caller cannot tell a
     * failed read from an empty table.
     */
    suspend fun getAllPulsateJobLogs(): List<PulsateJobLogDBO> {
        log("getAllPulsateJobLogs")
        return try {
            val logs = mPulsateJobLogsDao.getAllPulsateJobLog()
            log("getAllPulsateJobLogs success")
            logs
        } catch (e: Exception) {
            androidx.activity.result.c_2.d(PulsateProvider.Companion, null, 1, null, e)
            log("getAllPulsateJobLogs error")
            ArrayList()
        }
    }

    /**
     * Has no try/catch, unlike the job-log methods, so a DAO exception reaches the calling
     * coroutine.
     */
    suspend fun deleteAllNewRelic() {
        mPulsateNewRelicDao.deleteAllNewRelic()
    }

    /**
     * A failed delete is passed to c_2.d and traced, then swallowed, so the caller always returns
     * normally.
     */
    suspend fun deletePulsateJobLogs() {
        log("deletePulsateJobLogs")
        try {
            mPulsateJobLogsDao.deleteAllPulsateJobLogs()
            log("deletePulsateJobLogs success")
        } catch (e: Exception) {
            androidx.activity.result.c_2.d(PulsateProvider.Companion, null, 1, null, e)
            log("deletePulsateJobLogs error")
        }
    }

    /**
     * Fragment events need no handling here.
     */
    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {

    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {

    }

    /**
     * Only OnAppStop acts; clear() disposes whatever the composite holds but leaves it usable for
     * later additions, unlike dispose().
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        if (event is PulsateAppEvent.OnAppStop) {
            mCompositeDisposable.clear()
        }
    }

    /**
     * Activity events are ignored, like fragment and session events.
     */
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {

    }
}
