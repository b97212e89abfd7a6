/*
 * Reads and writes device locations through the location DAO, keeping a single last-known position
 * and a history of entries. Reads return Singles that query on the io scheduler and deliver on the
 * Android main thread. They have no error fallback, so subscribers must handle failures. Writes
 * copy fields out of an Android Location and run as fire-and-forget Completables. Success or
 * failure is reported through the debug logger under the geofence-manager tag, and failures also
 * go to PulsateProvider.
 */
package com.obvora.internal.data.room.location

import com.obvora.internal.logError

import android.location.Location

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PulsateLocationRepo(private val mPulsateLocationDao: PulsateLocationDao) {

    fun getLastLocation(): Single<PulsateLastLocationDBO> {
        // The last location is looked up under the fixed uid "1"
        return mPulsateLocationDao.getLastLocation("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits every stored history entry at once. Unlike the inbox reads, a failed query reaches the
     * subscriber's onError.
     */
    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> {
        return mPulsateLocationDao.getAllLocationHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun insertLastLocation(location: Location) {
        // Only latitude and longitude are passed to the record. Accuracy and the fix time are not
        // kept for the last location.
        val pulsateLastLocationDBO = PulsateLastLocationDBO(location.latitude, location.longitude)
        // Subscribed immediately and the Disposable is discarded, so this returns before the write
        // and the insert cannot be cancelled.
        Completable.fromAction { mPulsateLocationDao.insertLastLocation(pulsateLastLocationDBO) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                                "Inserting Last Location - SUCCESS")
                    }

                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                                "Inserting Last Location - FAIL")
                        PulsateProvider.logError(e)
                    }
                })
    }

    fun insertLocationHistory(location: Location) {
        // The stored time is the system clock at the moment of this call, not the Location's own
        // fix time. Accuracy is kept here, unlike the last-location record.
        val pulsateLocationHistoryDBO = PulsateLocationHistoryDBO(location.latitude, location.longitude, location.accuracy, System.currentTimeMillis())
        Completable.fromAction { mPulsateLocationDao.insertLocationHistory(pulsateLocationHistoryDBO) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                                "Inserting Location History - SUCCESS")
                    }

                    // Because of observeOn, the FAIL debug line and the error report both run on
                    // the main thread.
                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                                PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                                "Inserting Location History - FAIL")
                        PulsateProvider.logError(e)
                    }
                })
    }

    /**
     * No scheduler is applied here. The thread the delete runs on depends on the caller's
     * coroutine context and on the DAO implementation.
     */
    suspend fun deleteLocationHistory() {
        mPulsateLocationDao.deleteLocationHistory()
    }

}
