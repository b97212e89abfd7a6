/*
 * Abstract base that subscribes to the lifecycle manager's session, app, activity and fragment
 * event flows and hands each event to the matching abstract handler that subclasses implement. The
 * four collections run in a scope owned by each instance, and exceptions are sent to the
 * provider's error log. The current activity, the foreground check and state logging are passed
 * straight through to the same manager.
 */
package com.obvora.internal.lifecycle

import com.obvora.internal.logError

import kotlinx.coroutines.CoroutineScope

import android.app.Activity

import androidx.emoji2.text.m_2

import com.obvora.internal.PulsateProvider
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

abstract class PulsateLifecycleListener {

    /**
     * SupervisorJob keeps one failed collector from cancelling the other three, and Dispatchers.IO
     * runs the handlers off the main thread.
     */
    internal val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Exceptions thrown by a handler end that flow's collection and are logged here.
     */
    internal val mHandler = CoroutineExceptionHandler { _, exception ->
        PulsateProvider.logError(exception = exception)
    }

    /**
     * Collection starts while this base constructor runs, before subclass initializers have run.
     */
    init {
        mPulsateLifecycleManager.pulsateSessionEventFlow
            .onEach { onPulsateSessionEvent(it) }
            .launchIn(mScope + mHandler)

        mPulsateLifecycleManager.pulsateAppEventFlow
            .onEach { onPulsateAppEvent(it) }
            .launchIn(mScope + mHandler)

        mPulsateLifecycleManager.pulsateActivityEventFlow
            .onEach { onPulsateActivityEvent(it) }
            .launchIn(mScope + mHandler)

        mPulsateLifecycleManager.pulsateFragmentEventFlow
            .onEach { onPulsateFragmentEvent(it) }
            .launchIn(mScope + mHandler)
    }

    abstract fun onPulsateSessionEvent(
        session: PulsateSessionEvent
    )

    abstract fun onPulsateAppEvent(
        appEvent: PulsateAppEvent
    )

    abstract fun onPulsateActivityEvent(
        activityEvent: PulsateActivityEvent
    )

    abstract fun onPulsateFragmentEvent(
        fragmentEvent: PulsateFragmentEvent
    )

    /**
     * The getter has no backing field, so init can use it even though it is declared below. Each
     * access asks PulsateProvider's DI for the manager.
     */
    private val mPulsateLifecycleManager: PulsateLifecycleManager
        get() {
            return PulsateProvider.getDI().pulsateLifecycleManager()
        }

    /**
     * This will return the current activity that is in focus.
     */
    val mCurrentActivity: Activity?
        get() {
            return mPulsateLifecycleManager.mCurrentActivity
        }

    /**
     * This check if the app is currently in the foreground
     */
    fun isAppInForeground(): Boolean {
        return mPulsateLifecycleManager.isAppInForeground
    }

    /**
     * This call to log a snap-shot of current state(Session/Activity) of
     * the integrated app.
     */
    fun logCurrentLifecycleState() {
        mPulsateLifecycleManager.logCurrentState()
    }
}
