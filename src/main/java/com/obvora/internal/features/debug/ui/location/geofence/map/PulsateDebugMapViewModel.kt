/*
 * Holds the data for the geofence debug map screen in three LiveData streams: the fence list, the
 * device's last known location and the stored location history. The fence list is loaded on
 * construction and reloaded by refreshAllData and setListFilter, with mListFilter choosing which
 * fences the debug manager returns. Location is polled every ten seconds once
 * lastKnownLocationUpdates is read, and history loads only when getPulsateLocationHistory is
 * called. Polling subscriptions are kept in mCompositeDisposable and dropped in onCleared.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import com.obvora.internal.logError

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PulsateDebugMapViewModel : ViewModel() {

    private val mPulsateFencesLiveData = MutableLiveData<List<PulsateFence>>()
    private val mLocationLiveData = MutableLiveData<Location>()
    private val mPulsateLocationHistoryLiveData =
        MutableLiveData<List<PulsateLocationHistoryDBO>>()
    /**
     * Handle to the current polling ticker, so the next read of lastKnownLocationUpdates can stop
     * it before starting another.
     */
    private var mLocationDisposable: Disposable? = null
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Filter values: 0 gives all geofences, 1 gives active ones only, and any other value gives an
     * empty list.
     */
    private var mListFilter = 0

    /**
     * mListFilter starts at 0, so the screen first shows all geofences.
     */
    init {
        mPulsateFencesLiveData.value = getPulsateFences()
    }

    private fun getPulsateFences(): List<PulsateFence> {
        val list = ArrayList<PulsateFence>()
        when (mListFilter) {
            0 -> {
                list.addAll(PulsateProvider.getDI().pulsateDebugManager().getAllGeofences())
            }
            1 -> {
                list.addAll(PulsateProvider.getDI().pulsateDebugManager().getActiveGeofences())
            }
            2 -> {
                list.addAll(ArrayList())
            }
            else -> {
                list.addAll(ArrayList())
            }
        }
        return list
    }

    /**
     * Every read disposes of the previous ticker and starts a new one, then returns the same
     * LiveData, so observers keep one stream while one poll runs. interval(10, 10, ...) waits ten
     * seconds before its first tick, so no location is published for at least that long after a
     * read.
     */
    val lastKnownLocationUpdates: LiveData<Location> get() {
        mLocationDisposable?.dispose()
        Observable.interval(10, 10, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.rxjava3.core.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The handle is stored on its own, so the next read can replace it, and in the
                    // composite, so onCleared can stop it.
                    mLocationDisposable = d
                    mCompositeDisposable.add(d)
                }

                override fun onNext(aLong: Long) {
                    // Each tick asks again for the last known location. A failure is only logged,
                    // and the next tick tries again ten seconds later.
                    PulsateProvider.getDI().pulsateManager()
                        .getLastKnownLocation(object : IPulsateValueListener<Location> {
                            override fun onSuccess(value: Location) {
                                mLocationLiveData.value = value
                            }

                            override fun onError(e: Throwable) {
                                PulsateProvider.logError(exception = e)
                            }
                        })
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.logError(exception = e)
                }

                override fun onComplete() {}
            })
        return mLocationLiveData
    }

    fun getLocationHistory(): LiveData<List<PulsateLocationHistoryDBO>> {
        return mPulsateLocationHistoryLiveData
    }

    val pulsateFencesLiveData: LiveData<List<PulsateFence>> get() {
        return mPulsateFencesLiveData
    }

    /**
     * Each call starts a new one-shot query. The result replaces the whole history list, while an
     * error is logged and leaves the previous value in place.
     */
    fun getPulsateLocationHistory() {
        PulsateProvider.getDI().dataManager().getLocationHistory()
            .subscribe(object : SingleObserver<List<PulsateLocationHistoryDBO>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(locationHistory: List<PulsateLocationHistoryDBO>) {
                    mPulsateLocationHistoryLiveData.value = locationHistory
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.logError(exception = e)
                }
            })
    }

    /**
     * Stops polling, so ticks no longer call into the provider once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
        mLocationDisposable?.dispose()
    }

    /**
     * Reloads with the current filter, which picks up fences that have changed since the last
     * load.
     */
    fun refreshAllData() {
        mPulsateFencesLiveData.value = getPulsateFences()
    }

    /**
     * The filter is stored before the reload because getPulsateFences reads mListFilter. For
     * example, setListFilter(1) publishes only active geofences, and setListFilter(2) publishes an
     * empty list.
     */
    fun setListFilter(listFilter: Int) {
        mListFilter = listFilter
        mPulsateFencesLiveData.value = getPulsateFences()
    }
}
