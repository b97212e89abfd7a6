/*
 * Wraps three RxJava-based operations (ending a session, logging out the current user and starting
 * a session) as suspend functions that return a PulsateResource instead of throwing. Each method
 * logs its call, suspends with suspendCoroutine and subscribes an Observer whose callbacks resume
 * the continuation. Stream errors are turned into PulsateResource.Error. The two Boolean methods
 * report only completion, while awaitSessionStart passes back the resource carried by the stream's
 * item.
 */
package com.obvora.internal.pulsate

import io.reactivex.rxjava3.schedulers.Schedulers
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.session.PulsateSessionManagerPrivate
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
class PulsateManagerCoroutineHelper(
    private val pulsateDataManager: PulsateDataManager,
    private val pulsateSessionManagerPrivate: PulsateSessionManagerPrivate,
) {

    /**
     * Every message goes through the shared debug logger under the manager log type and tag, so
     * these calls appear alongside the rest of the manager's logging.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            type = PulsateDebugLogger.LOG_PULSATE_MANAGER,
            tag = PulsateLogTag.PULSATE_MANAGER,
            log = message
        )
    }

    /**
     * Emitted items are ignored: a completed stream becomes Success(true) and a failed one becomes
     * Error(e). Rx delivers only one of onError or onComplete, so the continuation is resumed
     * once.
     */
    suspend fun awaitEndSession(): PulsateResource<Boolean> {
        log("PulsateManagerCoroutineHelper - awaitEndSession()")
        return suspendCoroutine { continuation ->
            pulsateDataManager.endSessionUpdateData().subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Any) {}

                override fun onError(e: Throwable) {
                    continuation.resume(PulsateResource.Error(e))
                }

                override fun onComplete() {
                    continuation.resume(PulsateResource.Success(true))
                }
            })
        }
    }

    /**
     * Uses the same completion-to-result mapping as awaitEndSession, applied to the data manager's
     * logout stream.
     */
    suspend fun awaitLogoutCurrentUser(): PulsateResource<Boolean> {
        log("PulsateManagerCoroutineHelper - awaitLogoutCurrentUser()")
        return suspendCoroutine { continuation ->
            pulsateDataManager.logoutCurrentUser().subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Any) {}

                override fun onError(e: Throwable) {
                    continuation.resume(PulsateResource.Error(e))
                }

                override fun onComplete() {
                    continuation.resume(PulsateResource.Success(true))
                }
            })
        }
    }

    /**
     * The session start is subscribed on the io scheduler and observed on the Android main thread.
     * The first emitted resource is handed to the caller unchanged, and a stream error is wrapped
     * as Error(e).
     */
    suspend fun awaitSessionStart(aliasChanged: Boolean): PulsateResource<PulsateStartAndGetData> {
        log("PulsateManagerCoroutineHelper - awaitSessionStart(aliasChanged == $aliasChanged)")
        return suspendCoroutine { continuation ->
            pulsateSessionManagerPrivate.start(aliasChanged, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PulsateResource<PulsateStartAndGetData>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(resource: PulsateResource<PulsateStartAndGetData>) {
                        continuation.resume(resource)
                    }

                    override fun onError(e: Throwable) {
                        continuation.resume(PulsateResource.Error(e))
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

}
