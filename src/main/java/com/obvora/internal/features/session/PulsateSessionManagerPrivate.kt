package com.obvora.internal.features.session

import android.app.Application
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.receiver.PulsateFirebaseMessagingService
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.session.jobs.PulsateSendEndSession
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.PulsateProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.rx3.rxSingle

/**
 * Tracks whether a remote session is active or starting and reacts to lifecycle events. start()
 * decides under a fair lock whether to begin a session, retry later or report Blocked. An app stop
 * ends the session, and a logout clears the flags.
 */
class PulsateSessionManagerPrivate(
    private val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager
) : PulsateLifecycleListener() {

    /**
     * Becomes true when a start emits a response. setSessionState(false) clears it on error, app
     * stop or logout.
     */
    private var isSessionActive = false

    /**
     * setSessionState clears this on every outcome, so it never stays true after a response or an
     * error.
     */
    private var isSessionStarting = false

    /**
     * start() copies the sessionStart setting into this on each attempt, and stopPulsate sets it
     * to false.
     */
    private var manageSessions = false

    /**
     * Guards the check-and-set of the flags in start(). Each branch unlocks before returning its
     * Observable, so the lock is not held while a request or retry timer runs.
     */
    private val mLock = ReentrantLock(true)

    /**
     * Stops logCurrentState from starting a second dump while one still waits for the FCM token.
     */
    private var mIsLoggingState = false

    private var lastResponse: String? = null

    private fun endSession() {
        log("PulsateSessionManagerPrivate - endSession()")
        // With no active session nothing is sent, but the flags are still reset so a pending start
        // stops counting as starting.
        if (!isSessionActive) {
            log("PulsateSessionManagerPrivate - endSession() - Trying to end session but session isnt active")
            setSessionState(false)
            return
        }
        setSessionState(false)
        PulsateSendEndSession(mApplication, PulsateConstants.SendDataMethod.DIRECT).tryAgain()
    }

    /**
     * The flags change as side effects of the data manager's start call, and only once the caller
     * subscribes.
     */
    private fun initSession(): Observable<PulsateResource<PulsateStartAndGetData>> {
        log("PulsateSessionManagerPrivate - initSession()")
        return mPulsateDataManager.startSessionGetData()
            .doOnError { throwable: Throwable ->
                lastResponse = "ERROR - ${throwable.message}"
                // The starting flag is cleared too, and the error still reaches the subscriber.
                setSessionState(false)
            }
            .doOnNext { dataResource: PulsateResource<PulsateStartAndGetData> ->
                lastResponse = dataResource.data.toString()
                // Each emitted item marks the session active and keeps its data for
                // logCurrentState.
                setSessionState(true)
            }
    }

    private fun log(text: String) =
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_SESSION_MANAGER,
            PulsateLogTag.PULSATE_SESSION_MANAGER,
            text
        )

    /**
     * Waits 5 seconds, then calls start with the counter raised by one. From 0, attempts run at
     * counters 0 to 5, six in all. If the sixth also fails, one more wait emits an Error resource
     * about 30 seconds after the first attempt.
     */
    private fun retryStart(aliasChanged: Boolean, retryCounter: Int, reason: String): Observable<PulsateResource<PulsateStartAndGetData>> {
        log("PulsateSessionManagerPrivate - retryStart(aliasChanged == $aliasChanged)")
        return Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation())
            .flatMap {
                log("PulsateSessionManagerPrivate - retryStart() - retrying")
                if (retryCounter < 5)
                    start(aliasChanged, retryCounter + 1)
                else
                    Observable.just(PulsateResource.Error(Throwable("startSession failed. Too many retries. Reason: $reason")))
            }
    }

    private fun startSession(): Observable<PulsateResource<PulsateStartAndGetData>> {
        log("PulsateSessionManagerPrivate - startSession()")
        manageSessions = true
        isSessionStarting = true

        return initSession()
    }

    val sessionState: Boolean
        get() = isSessionActive

    /**
     * Dumps the flags, the last response, stored settings, user data, FCM token and lifecycle
     * state to the session log.
     */
    fun logCurrentState() {
        log("PulsateSessionManagerPrivate - logCurrentState()")
        if (mIsLoggingState) return
        mIsLoggingState = true
        log("\n\n\n\n\n\n---------------------------------------------------------------------------------\n")
        log("PulsateSessionManagerPrivate - logCurrentState() - manageSessions == $manageSessions")
        log("PulsateSessionManagerPrivate - logCurrentState() - isSessionActive == $isSessionActive")
        log("PulsateSessionManagerPrivate - logCurrentState() - isSessionStarting == $isSessionStarting")
        log("PulsateSessionManagerPrivate - logCurrentState() - Last session response ${lastResponse}")
        // The settings and user lookups ignore errors, and their lines may arrive after the
        // closing separator.
        mPulsateDataManager.getPulsateSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pulsateSettings: PulsateSettingsDBO ->
                log("PulsateSessionManagerPrivate - logCurrentState() - getPulsateSettings() == $pulsateSettings")
            }) { }
        rxSingle { PulsateProvider.getDI().userUseCases().getUserData.invoke() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user: PulsateUserDataDBO ->
                log("PulsateSessionManagerPrivate - logCurrentState() - getPulsateCurrentUserData() == $user")
            }) { }
        // Only this callback releases the guard, whether it succeeds or fails.
        PulsateFirebaseMessagingService.fcmToken
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fcm: String ->
                log("PulsateSessionManagerPrivate - logCurrentState() - getFcmToken() == $fcm")
                log("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            }) {
                log("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            }

        logCurrentLifecycleState()
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("PulsateSessionManagerPrivate - onPulsateActivityEvent(event == $event)")
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        log("PulsateSessionManagerPrivate - onPulsateAppEvent()")
        if (event is PulsateAppEvent.OnAppStop) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_MANAGER,
                PulsateLogTag.PULSATE_SESSION_MANAGER,
                "ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN"
            )
            // The inbox manager's stored intent is cleared before the session ends.
            PulsateInboxManager.mUnauthorizedIntent = null
            endSession()
        }
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
        log("PulsateSessionManagerPrivate - onPulsateFragmentEvent(event == $event)")
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        log("PulsateSessionManagerPrivate - onPulsateSessionEvent()")
        // A logout clears the flags without sending an end request.
        if (event is PulsateSessionEvent.OnPulsateLogout) {
            stopPulsate()
        }
    }

    /**
     * Any call ends the starting phase, whatever the new active value.
     */
    fun setSessionState(_sessionState: Boolean) {
        log("Setting Session state to $_sessionState")
        isSessionActive = _sessionState
        isSessionStarting = false
    }

    /**
     * Reads settings first. If the app is in the background (checked only outside unit test mode)
     * or sessionStart is off, it schedules a retry. If a session is active or starting, it emits
     * Blocked unless aliasChanged forces a new start. Otherwise it starts a session.
     */
    fun start(aliasChanged: Boolean, retryCounter: Int): Observable<PulsateResource<PulsateStartAndGetData>> {
        log("PulsateSessionManagerPrivate - start(aliasChanged == $aliasChanged)")
        return mPulsateDataManager.getPulsateSettings()
            .flatMapObservable { pulsateSettings: PulsateSettingsDBO ->
                mLock.lock()
                if (!PulsateDebugLogger.UNIT_TEST_MODE && !isAppInForeground()) {
                    mLock.unlock()
                    return@flatMapObservable retryStart(aliasChanged, retryCounter, "startSession failed. isAppInForeground is false")
                }
                manageSessions = pulsateSettings.sessionStart
                if (manageSessions) {
                    // For example, a second call with aliasChanged false, made while the first
                    // still waits for its response, gets Blocked instead of a duplicate request.
                    if (isSessionActive || isSessionStarting) {
                        if (aliasChanged) {
                            // A new alias replaces the current session with a fresh start.
                            manageSessions = true
                            isSessionStarting = true
                            mLock.unlock()
                            return@flatMapObservable startSession()
                        }
                        mLock.unlock()
                        return@flatMapObservable Observable.just(PulsateResource.Blocked())
                    } else {
                        manageSessions = true
                        isSessionStarting = true
                        mLock.unlock()
                        return@flatMapObservable startSession()
                    }
                } else {
                    mLock.unlock()
                    // Each retry reads settings again, so turning sessionStart on lets a later
                    // attempt succeed.
                    return@flatMapObservable retryStart(aliasChanged, retryCounter, "startSession failed. manageSessions is false")
                }
            }
    }

    fun stopPulsate() {
        log("PulsateSessionManagerPrivate - stopPulsate()")
        // start() sets manageSessions from settings again, so this lasts only until the next
        // start.
        manageSessions = false
        setSessionState(false)
    }

    init {
        log("PulsateSessionManagerPrivate - init")
    }

    companion object {
        @JvmField
        var shouldUseGetData = false
    }
}
