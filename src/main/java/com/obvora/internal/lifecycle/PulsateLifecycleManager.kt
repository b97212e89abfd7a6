/*
 * Turns app, activity and fragment lifecycle callbacks into the latest value of four StateFlows,
 * so collectors see only the most recent event of each kind. One instance plays three roles:
 * activity lifecycle callbacks, recursive fragment callbacks registered on each resumed
 * FragmentActivity, and a process-wide lifecycle observer attached on the main thread at
 * construction. The activity callbacks also keep mCurrentActivity up to date, and a process stop
 * clears it. isAppInForeground combines that field with the last app event. Session events come
 * only from outside, through onPulsateSessionEvent.
 */
package com.obvora.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PulsateLifecycleManager : FragmentManager.FragmentLifecycleCallbacks(),
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {

    /**
     * Each flow starts at OnDefault. Because these are StateFlows, assigning a value equal to the
     * current one emits nothing new.
     */
    private val _pulsateSessionEventFlow = MutableStateFlow<PulsateSessionEvent>(PulsateSessionEvent.OnDefault)
    val pulsateSessionEventFlow: StateFlow<PulsateSessionEvent> = _pulsateSessionEventFlow.asStateFlow()

    private val _pulsateAppEventFlow = MutableStateFlow<PulsateAppEvent>(PulsateAppEvent.OnDefault)
    val pulsateAppEventFlow: StateFlow<PulsateAppEvent> = _pulsateAppEventFlow.asStateFlow()

    private val _pulsateActivityEventFlow = MutableStateFlow<PulsateActivityEvent>(PulsateActivityEvent.OnDefault)
    val pulsateActivityEventFlow: StateFlow<PulsateActivityEvent> = _pulsateActivityEventFlow.asStateFlow()

    private val _pulsateFragmentEventFlow = MutableStateFlow<PulsateFragmentEvent>(PulsateFragmentEvent.OnDefault)
    val pulsateFragmentEventFlow: StateFlow<PulsateFragmentEvent> = _pulsateFragmentEventFlow.asStateFlow()

    /**
     * Only created, started and resumed callbacks for activities outside the excluded names set
     * this. Destroying or stopping that activity leaves it in place. Only the process-level onStop
     * resets it to null.
     */
    var mCurrentActivity: Activity? = null


    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_LIFECYCLE_MANAGER,
            PulsateLogTag.PULSATE_LIFECYCLE_MANAGER,
            message
        )
    }


    /**
     * ProcessLifecycleOwner observers must be added on the main thread, so the call is posted to
     * the main looper. It is deferred even when construction already runs on the main thread.
     * Until it runs, the app flow stays OnDefault. When the observer is added, it is sent the
     * events it missed, so onStart arrives if the process is already started.
     */
    init {
        log("PulsateLifecycleManager - init")
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    /**
     * Returns true only when an activity is recorded and the last app event is OnAppStart. For
     * example, if the app was opened straight into an excluded activity, mCurrentActivity stays
     * null and the result is false. The result is also false before the process observer has been
     * attached.
     */
    val isAppInForeground: Boolean
        get() {
            log("PulsateLifecycleManager - isAppInForeground get()")
            if (mCurrentActivity == null) {
                log("PulsateLifecycleManager - isAppInForeground get() - mCurrentActivity == null - return false")
                return false
            }

            if (_pulsateAppEventFlow.value != PulsateAppEvent.OnAppStart) {
                log("PulsateLifecycleManager - isAppInForeground get() - _pulsateAppEventFlow.value != PulsateAppEvent.OnAppStart - ${_pulsateAppEventFlow.value} - return false")
                return false
            }

            log("PulsateLifecycleManager - isAppInForeground get() - return true")
            return true
        }


    /**
     * Only writes to the debug logger and changes no state.
     */
    fun logCurrentState() {
        log("PulsateLifecycleManager - logCurrentState()")
        if (mCurrentActivity == null) {
            log("PulsateLifecycleManager - logCurrentState() - mCurrentActivity == null")
        } else {
            log("PulsateLifecycleManager - logCurrentState() - mCurrentActivity == ${mCurrentActivity!!::class.java.simpleName}")
        }
        log("PulsateLifecycleManager - logCurrentState() - _pulsateSessionEventFlow == ${_pulsateSessionEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateAppEventFlow == ${_pulsateAppEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateActivityEventFlow == ${_pulsateActivityEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateFragmentEventFlow == ${_pulsateFragmentEventFlow.value}")
    }


    /**
     * Exclusion compares simple class names only. A class with one of these names in any package
     * is skipped, while a subclass with another name is not. A skipped activity updates neither
     * mCurrentActivity nor the activity flow.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        log("PulsateLifecycleManager - onActivityCreated(activity == $activity, bundle == $bundle)")

        // Explicitly exclude PulsateCallToActionActivity, PulsateNotificationClickActivity and PulsateNotificationClickButtonActivity
        if (activity::class.java.simpleName == "PulsateCallToActionActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickButtonActivity") {
            return
        } else {
            mCurrentActivity = activity
            _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityCreated(activity)
        }
    }

    /**
     * Has no exclusion check, so excluded activities still publish this event. mCurrentActivity
     * may keep pointing at the destroyed activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        log("PulsateLifecycleManager - onActivityDestroyed(activity == $activity)")

        _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityDestroyed(activity)
    }

    /**
     * Applies the same name filter but leaves mCurrentActivity unchanged.
     */
    override fun onActivityPaused(activity: Activity) {
        log("PulsateLifecycleManager - onActivityPaused(activity == $activity)")

        // Explicitly exclude PulsateCallToActionActivity, PulsateNotificationClickActivity and PulsateNotificationClickButtonActivity
        if (activity::class.java.simpleName == "PulsateCallToActionActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickButtonActivity") {
            return
        } else {
            _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityPaused(activity)
        }
    }

    /**
     * The name filter guards only the field and the event. The fragment registration below runs
     * for every FragmentActivity, excluded ones included.
     */
    override fun onActivityResumed(activity: Activity) {
        log("PulsateLifecycleManager - onActivityResumed(activity == $activity)")

        // Explicitly exclude PulsateCallToActionActivity, PulsateNotificationClickActivity and PulsateNotificationClickButtonActivity
        if (!(activity::class.java.simpleName == "PulsateCallToActionActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickButtonActivity")) {
            mCurrentActivity = activity
            _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityResumed(activity)
        }

        // AppCompatActivity is a FragmentActivity, so both branches do the same work. The first
        // branch just catches it earlier.
        if (activity is AppCompatActivity) {
            // Re-register for recursive fragment lifecycle callbacks, dropping any earlier registration.
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this)
            // Passing true also reports fragments held by child fragment managers. Unregistering
            // first means repeated resumes of the same activity do not stack duplicate
            // registrations, which would deliver each fragment event more than once.
            val fm = activity.getSupportFragmentManager()
            fm.registerFragmentLifecycleCallbacks(this, true)
        } else if (activity is FragmentActivity) {
            // Re-register for recursive fragment lifecycle callbacks, dropping any earlier registration.
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this)
            val fm = (activity as FragmentActivity).getSupportFragmentManager()
            fm.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    /**
     * Only logs; saved state is not recorded.
     */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        log("PulsateLifecycleManager - onActivitySaveInstanceState(activity == $activity, bundle == $bundle)")

    }

    override fun onActivityStarted(activity: Activity) {
        log("PulsateLifecycleManager - onActivityStarted(activity == $activity)")

        // Explicitly exclude PulsateCallToActionActivity, PulsateNotificationClickActivity and PulsateNotificationClickButtonActivity
        if (activity::class.java.simpleName == "PulsateCallToActionActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickActivity" ||
            activity::class.java.simpleName == "PulsateNotificationClickButtonActivity") {
            return
        } else {
            mCurrentActivity = activity
            _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityStarted(activity)
        }
    }

    /**
     * Like destroy, this has no exclusion check and does not clear mCurrentActivity.
     */
    override fun onActivityStopped(activity: Activity) {
        log("PulsateLifecycleManager - onActivityStopped(activity == $activity)")

        _pulsateActivityEventFlow.value = PulsateActivityEvent.OnActivityStopped(activity)
    }

    /**
     * Fires for fragments in the support manager of any resumed FragmentActivity and in its nested
     * managers. Only the fragment is published, not the manager that reported it.
     */
    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fragmentManager, fragment)
        log("PulsateLifecycleManager - onFragmentPaused(fragmentManager == $fragmentManager, fragment = $fragment)")

        _pulsateFragmentEventFlow.value = PulsateFragmentEvent.OnFragmentPaused(fragment)
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fragmentManager, fragment)
        log("PulsateLifecycleManager - onFragmentResumed(fragmentManager == $fragmentManager, fragment = $fragment)")

        _pulsateFragmentEventFlow.value = PulsateFragmentEvent.OnFragmentResumed(fragment)
    }

    /**
     * This is the only way the session flow changes. Any event type is accepted and published as
     * is.
     */
    fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        log("PulsateLifecycleManager - onPulsateSessionEvent(event == $event)")

        _pulsateSessionEventFlow.value = event
    }

    /**
     * This comes from the process lifecycle, so it fires once when the app as a whole is started,
     * not once per activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        log("PulsateLifecycleManager - onStart(owner == $owner)")

        _pulsateAppEventFlow.value = PulsateAppEvent.OnAppStart
    }

    /**
     * ProcessLifecycleOwner sends this some time after the last activity stops. The field is
     * cleared here as well, so isAppInForeground stays false until a non-excluded activity is
     * recorded again.
     */
    override fun onStop(owner: LifecycleOwner) {
        log("PulsateLifecycleManager - onStop(owner == $owner)")

        mCurrentActivity = null
        _pulsateAppEventFlow.value = PulsateAppEvent.OnAppStop
    }
}
