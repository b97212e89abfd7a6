package com.obvora.internal.lifecycle

import android.app.Activity

import androidx.appcompat.widget.k_2
import androidx.emoji2.text.m_2

import com.obvora.internal.PulsateProvider
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.g_2
import kotlinx.coroutines.i0

abstract class PulsateLifecycleListener {

    /**
     * Every collector runs in this scope, so one scope serves all four event subscriptions for the
     * listener's lifetime.
     */
    internal val mScope = k_2.x(g_2.a() + i0.b)

    /**
     * Reports coroutine failures through the provider instead of letting them propagate.
     */
    internal val mHandler = CoroutineExceptionHandler { _, exception ->
        m_2.f(PulsateProvider, throwable = exception)
    }

    /**
     * Subscribes to all four event flows at construction, so subclass overrides may run before the
     * subclass's own fields are initialized.
     */
    init {
        mPulsateLifecycleManager.getPulsateSessionEventFlow()
            .onEach { onPulsateSessionEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.getPulsateAppEventFlow()
            .onEach { onPulsateAppEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.getPulsateActivityEventFlow()
            .onEach { onPulsateActivityEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.getPulsateFragmentEventFlow()
            .onEach { onPulsateFragmentEvent(it) }
            .launchIn(mScope)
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
     * Looked up on every access rather than cached, so the provider must be initialized before
     * this listener is constructed.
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
        return mPulsateLifecycleManager.isAppInForeground()
    }

    /**
     * This call to log a snap-shot of current state(Session/Activity) of
     * the integrated app.
     */
    fun logCurrentLifecycleState() {
        mPulsateLifecycleManager.logCurrentState()
    }
}
