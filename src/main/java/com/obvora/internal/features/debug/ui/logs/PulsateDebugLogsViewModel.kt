/*
 * Holds the state of the debug logs screen: a geofence list chosen by mListFilter, loaded into
 * LiveData once at construction, and three PublishSubjects that receive search text and share or
 * delete clicks from the activity. A PublishSubject keeps no history, so only observers subscribed
 * at the moment of onNext see a value.
 */
package com.obvora.internal.features.debug.ui.logs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class PulsateDebugLogsViewModel : ViewModel() {

    /**
     * Values 0 and 1 both take the active geofences from the debug manager, while 2 and any other
     * value give an empty list. The starting value 0 therefore loads the active geofences.
     */
    private var mListFilter = 0

    private val mCompositeDisposable = CompositeDisposable()
    private val mOnSearchClickSubject: PublishSubject<String> = PublishSubject.create()
    private val mOnShareClickSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val mOnDeleteClickSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val mPulsateFencesLiveData = MutableLiveData<List<PulsateFence>>()

    private fun getPulsateFences(): MutableList<PulsateFence> {
        // The elements are copied into a new list, so the LiveData value does not share a
        // collection object with the debug manager.
        val fencesList: MutableList<PulsateFence> = ArrayList<PulsateFence>()
        when (mListFilter) {
            0 -> {
                fencesList.addAll(
                    PulsateProvider.getDI().pulsateDebugManager().getActiveGeofences()
                )
                fencesList.addAll(ArrayList())

            }
            1 -> {
                fencesList.addAll(
                    PulsateProvider.getDI().pulsateDebugManager().getActiveGeofences()
                )
            }
            2 -> {
                fencesList.addAll(ArrayList())
            }
            else -> {
                fencesList.addAll(ArrayList())
            }
        }

        return fencesList
    }

    private fun subscribeToPulsateGeofenceLogsDatabase() {
        mCompositeDisposable.clear()
    }

    init {
        // setValue must run on the main thread. It does here because ViewModelProvider builds the
        // view model from the activity's onCreate.
        mPulsateFencesLiveData.setValue(getPulsateFences())
        subscribeToPulsateGeofenceLogsDatabase()
    }

    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.clear()
    }

    fun onSearchClick(search: String) {
        mOnSearchClickSubject.onNext(search)
    }

    fun onShareClick() {
        mOnShareClickSubject.onNext(true)
    }

    fun onDeleteClick() {
        mOnDeleteClickSubject.onNext(true)
    }
}
