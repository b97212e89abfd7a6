/*
 * Sends the end-of-session update and decides what happens when that fails. sendRequest wraps the
 * data manager's endSessionUpdateData stream in a cold Completable and reports the session end to
 * the lifecycle manager. Nothing runs until something subscribes. tryAgain picks a strategy from
 * the send method given at construction. DIRECT subscribes at once and on failure falls back to
 * BACKGROUND, which schedules PulsateEndSessionJob. FORCE subscribes once and only logs the
 * outcome. NONE does nothing.
 */
package com.obvora.internal.features.session.jobs

import android.content.Context
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.SendDataMethod
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PulsateSendEndSession(private val mContext : Context, private val mSendDataMethod : SendDataMethod) {
    /**
     * The send is started and then left to run. Nothing keeps the Disposable, so it cannot be
     * cancelled from here.
     */
    private fun sendDirectRequest() {
        sendRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER,"PulsateSendEndSession - sendDirectRequest() - onComplete()")
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER, "PulsateSendEndSession - sendDirectRequest() - onError() - "+e.message)
                    // A new BACKGROUND instance with the same context makes tryAgain schedule the
                    // WorkManager job, so a failed direct send is retried later once a network is
                    // connected.
                    PulsateSendEndSession(mContext, SendDataMethod.BACKGROUND).tryAgain()
                }
            })
    }

    private fun startBackgroundJob() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER, "PulsateSendEndSession - startBackgroundJob() - Sending Beacon Event immediately failed. Scheduling Job.")
        PulsateEndSessionJob.scheduleJob(mContext)
    }

    /**
     * Each subscription looks up the DI objects again and starts a fresh endSessionUpdateData
     * call. Only that stream's terminal event completes or fails the emitter, and onNext values
     * are ignored.
     */
    fun sendRequest(): Completable {
        return Completable.create(object : CompletableOnSubscribe {
            override fun subscribe(emitter: CompletableEmitter) {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER,"PulsateSendEndSession - sendRequest()")

                val dm = PulsateProvider.getDI().dataManager()
                val lm = PulsateProvider.getDI().pulsateLifecycleManager()
                dm.endSessionUpdateData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(o: Any) {

                        }

                        override fun onError(e: Throwable) {
                            // An error whose message contains the marker text counts as handled.
                            // The Completable completes, so neither DIRECT's fallback nor the
                            // job's retry happens, and the session end is reported as false. Any
                            // other error, including one with a null message, fails the
                            // Completable.
                            if (e.message?.contains("Pulsate Error") == true) {
                                emitter.onComplete()
                                lm.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd(false))
                            } else {
                                emitter.onError(e)
                            }
                        }

                        // A normal completion finishes the Completable and reports the session end
                        // as true.
                        override fun onComplete() {
                            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_EVENTS, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"PulsateSendGeofence - sendRequest() - sendGeofenceEvent() - onComplete()")

                            emitter.onComplete()
                            lm.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd(true))
                        }
                    })
            }
        })
    }

    fun tryAgain() {
        // Only DIRECT and FORCE send right away. Only DIRECT falls back to a scheduled job when
        // the send fails.
        when(mSendDataMethod) {
            SendDataMethod.BACKGROUND -> { startBackgroundJob() }
            SendDataMethod.DIRECT -> { sendDirectRequest() }
            SendDataMethod.FORCE -> {
                sendRequest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onComplete() {
                            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER,"PulsateSendEndSession - sendDirectRequest() - onComplete()")
                        }

                        override fun onError(e: Throwable) {
                            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER, "PulsateSendEndSession - sendDirectRequest() - onError() - "+e.message)
                        }
                    })
            }
            // PulsateEndSessionJob builds its sender with NONE, so calling tryAgain on that
            // instance would do nothing.
            SendDataMethod.NONE -> {  }
        }
    }
}
