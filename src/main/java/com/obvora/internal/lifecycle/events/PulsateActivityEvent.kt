/*
 * Each host-activity lifecycle callback is wrapped as a value, so one stream can carry them all
 * and receivers branch on the subclass.
 */
package com.obvora.internal.lifecycle.events

import android.app.Activity

/**
 * Activity lifecycle callbacks of the host app, each carrying its activity.
 */
abstract class PulsateActivityEvent {
    /**
     * These are data classes, so two events of the same kind for the same activity compare equal.
     */
    data class OnActivityCreated(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityStarted(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityResumed(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityPaused(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityStopped(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityDestroyed(val activity: Activity) : PulsateActivityEvent()
    object OnDefault : PulsateActivityEvent()
}
