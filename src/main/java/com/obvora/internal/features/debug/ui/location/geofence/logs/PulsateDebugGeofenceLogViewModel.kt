/*
 * Loads geofence log entries into a single LiveData from one of three data manager queries: every
 * log, logs with the failure status, or logs matching a search term. Each query is a Single whose
 * success replaces the LiveData's list, so the view shows whichever query finished last. A failure
 * goes to m_2.f and leaves the current list as it is. Deleting logs does not touch the LiveData,
 * so the view sees the change only after it runs a query again.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import androidx.emoji2.text.m_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.SingleObserver
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.Unit
class PulsateDebugGeofenceLogViewModel : ViewModel() {
    private val mPulsateGeofenceLogsLiveData =
        MutableLiveData<List<PulsateGeofenceLogDBO>>()

    val allPulsateGeofenceLogsLiveData: LiveData<List<PulsateGeofenceLogDBO>>
        get() = mPulsateGeofenceLogsLiveData

    fun getAllPulsateGeofenceLogs(): Unit {
        PulsateProvider.getDI().dataManager()
            .getAllPulsateGeofenceLogs()
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO>> {
                // The Disposable is not kept, so a running query cannot be cancelled from this
                // class.
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    // LiveData.setValue must be called on the main thread, so this callback has to
                    // be delivered there.
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
            })
        return Unit
    }

    fun getAllPulsateGeofenceLogsWithError(): Unit {
        PulsateProvider.getDI().dataManager()
            .getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL")
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
            })
        return Unit
    }

    fun getPulsateGeofenceLogsWithSearch(search: String) {
        PulsateProvider.getDI().dataManager()
            .getPulsateGeofenceLogsWithSearch("%$search%")
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO>) {
                    mPulsateGeofenceLogsLiveData.value = pulsateGeofenceLogDBOS
                }

                override fun onError(e: Throwable) {
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                }
            })
    }

    fun deleteAllLogs() {
        PulsateProvider.getDI().dataManager().deletePulsateGeofenceLogs()
    }
}
