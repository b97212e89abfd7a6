/*
 * Relays user actions from the geofence debug activity as Rx event streams and carries a map
 * visibility flag back to it. Each action method pushes onto a private PublishSubject. The
 * matching public property wraps that subject so that subscription happens on the io scheduler and
 * items are delivered on the Android main thread. Because these are PublishSubjects, a subscriber
 * receives only the events emitted after it subscribes.
 */
package com.obvora.internal.features.debug.ui.location.geofence

import androidx.lifecycle.ViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class PulsateDebugGeofenceViewModel : ViewModel() {

    //view -> viewmodel
    private val mOnSearchClickSubject = PublishSubject.create<String>()
    /**
     * Click subjects only ever carry true; the value simply marks that the event happened.
     */
    private val mOnShareClickSubject = PublishSubject.create<Boolean>()
    private val mOnDeleteClickSubject = PublishSubject.create<Boolean>()
    private val mOnFabClickSubject = PublishSubject.create<Boolean>()

    //viewmodel -> view
    private val mMapVisibilitySubject = PublishSubject.create<Boolean>()

    /**
     * Each read builds a new chain over the same subject, so every subscriber sees the same
     * emissions.
     */
    val onSearchClickSubject: Observable<String> get() {
        return mOnSearchClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val onFabClickSubject: Observable<Boolean> get() {
            return mOnFabClickSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    val onShareClickSubject: Observable<Boolean> get() {
        return mOnShareClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val onDeleteClickSubject: Observable<Boolean> get() {
        return mOnDeleteClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val mapVisibilitySubject: Observable<Boolean> get() {
        return mMapVisibilitySubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun onSearchClick(search: String) {
        mOnSearchClickSubject.onNext(search)
    }

    fun onFabClick() {
        mOnFabClickSubject.onNext(true)
    }

    fun onShareClick() {
        mOnShareClickSubject.onNext(true)
    }

    fun onDeleteClick() {
        mOnDeleteClickSubject.onNext(true)
    }

    /**
     * Emits the flag the activity uses to switch its controls: true hides the toolbar and shows
     * the floating button, and false does the reverse.
     */
    fun setMapVisibility(isVisible: Boolean) {
        mMapVisibilitySubject.onNext(isVisible)
    }
}
