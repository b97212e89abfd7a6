/*
 * Backs the beacon debug screen. It loads beacon log rows from the data manager into one LiveData
 * and builds AltBeacon objects from the debug manager's recorded events into a second. It also
 * relays UI actions through publish subjects. The three log loaders all write the same LiveData,
 * so whichever query finishes last decides what the list shows. Each query's disposable goes into
 * a shared CompositeDisposable, which onCleared empties to cancel anything still pending. The
 * subjects keep no past values, so only subscribers attached before an event receive it.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import io.reactivex.rxjava3.schedulers.Schedulers

import androidx.emoji2.text.m_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import org.altbeacon.beacon.Beacon

class PulsateDebugBeaconViewModel : ViewModel() {

    private val mOnSearchClickSubject = PublishSubject.create<String>()
    private val mOnShareClickSubject = PublishSubject.create<Boolean>()
    private val mOnDeleteClickSubject = PublishSubject.create<Boolean>()
    private val mOnFabClickSubject = PublishSubject.create<Boolean>()
    private val mEventsVisibilitySubject = PublishSubject.create<Boolean>()
    private val mBeaconsLiveData = MutableLiveData<List<Beacon>>()
    /**
     * Shared target of getAllPulsateBeaconLogs, getPulsateBeaconLogsWithSearch and
     * getAllPulsateBeaconLogsWithError; each of them replaces the whole list.
     */
    private val mPulsateBeaconLogsLiveData = MutableLiveData<List<PulsateBeaconLogDBO>>()
    /**
     * Holds the subscriptions of pending log queries until onCleared disposes them.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Only starts the query and returns Unit; the rows arrive later through
     * allPulsateBeaconLogsLiveData.
     */
    fun getAllPulsateBeaconLogs(): Unit? {
        PulsateProvider.getDI().dataManager().getAllPulsateBeaconLogs().subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
            override fun onSuccess(pulsateBeaconLogDBOS: List<PulsateBeaconLogDBO>) {
                // setValue must run on the main thread, so the single has to deliver its result
                // there. toMutableList hands observers a fresh list rather than the query's own.
                mPulsateBeaconLogsLiveData.setValue(pulsateBeaconLogDBOS.toMutableList())
            }

            override fun onError(th: Throwable) {
                m_2.f(PulsateProvider, null, 1, null, th)
            }

            override fun onSubscribe(disposable: Disposable) {

                mCompositeDisposable.add(disposable)
            }
        })
        return Unit
    }

    fun getAllBeacons(): Unit? {
        // Rebuilds the beacon list synchronously from the recorded events each time it is called.
        val events = PulsateProvider.getDI().pulsateDebugManager().getAllBeacons()

        val beacons: MutableList<Beacon> = ArrayList()

        for (event in events) {
            // The builder throws IllegalArgumentException for identifiers it cannot parse. That
            // event is reported and skipped, so one bad entry leaves the rest of the list intact.
            try {
                val beacon =
                        Beacon.Builder().setId1(event.uuid).setId2(event.major)
                                .setId3(event.minor).build()

                beacons.add(beacon)
            } catch (e: IllegalArgumentException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
        }

        // Published even when empty, which clears any beacons shown before.
        mBeaconsLiveData.setValue(beacons)
        return Unit
    }

    val beaconsLiveData: LiveData<List<Beacon>> get() {
        return mBeaconsLiveData
    }

    fun getPulsateBeaconLogsWithSearch(search: String) {
        // Wrapped in LIKE wildcards to match the term anywhere in the log
        PulsateProvider.getDI().dataManager().getPulsateBeaconLogsWithSearch("%$search%")
                .subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
                    override fun onSuccess(pulsateBeaconLogDBOS: List<PulsateBeaconLogDBO>) {
                        mPulsateBeaconLogsLiveData.setValue(pulsateBeaconLogDBOS.toMutableList())
                    }

                    override fun onError(th: Throwable) {
                        m_2.f(PulsateProvider, null, 1, null, th)
                    }

                    override fun onSubscribe(disposable: Disposable) {

                        mCompositeDisposable.add(disposable)
                    }
                })
    }

    val allPulsateBeaconLogsLiveData: LiveData<List<PulsateBeaconLogDBO>> get() {
        return mPulsateBeaconLogsLiveData
    }

    /**
     * Nothing here reloads the logs afterwards, so the LiveData keeps the old rows until a load
     * method runs again.
     */
    fun deleteAllLogs() {
        PulsateProvider.getDI().dataManager().deletePulsateBeaconLogs()
    }

    fun getAllPulsateBeaconLogsWithError(): Unit? {
        // Loads only rows whose status equals this exact string.
        PulsateProvider.getDI().dataManager().getPulsateBeaconLogWithStatus("BEACON EVENT FAIL")
                .subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
                    override fun onSuccess(pulsateBeaconLogDBOS: List<PulsateBeaconLogDBO>) {
                        mPulsateBeaconLogsLiveData.setValue(pulsateBeaconLogDBOS.toMutableList())
                    }

                    override fun onError(th: Throwable) {
                        m_2.f(PulsateProvider, null, 1, null, th)
                    }

                    override fun onSubscribe(disposable: Disposable) {

                        mCompositeDisposable.add(disposable)
                    }
                })
        return Unit
    }

    val onSearchClickSubject: Observable<String> get() {
        // Each access builds a new chain, and emissions reach subscribers on the Android main
        // thread whichever thread called onSearchClick.
        return mOnSearchClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    val onShareClickSubject: Observable<Boolean> get() {
        return mOnShareClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    val onDeleteClickSubject: Observable<Boolean> get() {
        return mOnDeleteClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    val onFabClickSubject: Observable<Boolean> get() {
        return mOnFabClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    val eventsVisibilitySubject: Observable<Boolean> get() {
        return mEventsVisibilitySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The true value carries no meaning; it only signals that the click happened, as with the
     * delete and FAB subjects.
     */
    fun onShareClick() {
        mOnShareClickSubject.onNext(true)
    }

    fun onSearchClick(search: String) {
        mOnSearchClickSubject.onNext(search)
    }

    fun onDeleteClick() {
        mOnDeleteClickSubject.onNext(true)
    }

    fun onFabClick() {
        mOnFabClickSubject.onNext(true)
    }

    fun setEventsVisibility(visible: Boolean) {
        mEventsVisibilitySubject.onNext(visible)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the pending queries, so their callbacks no longer write the LiveData, but
        // the container stays usable.
        mCompositeDisposable.clear()
    }
}
