/*
 * A fluent builder that collects an in-app notification, the application, a parent view, a display
 * duration and a listener, then has build() create either the small or the big in-app
 * implementation. Each setter stores its value and returns the same builder, so calls can be
 * chained in any order before build(). The notification's size string picks the variant in
 * inApp(). Application, parent view and listener are lateinit, so build() throws if any is unset
 * when a variant is chosen. The duration is passed only to the small variant.
 */
package com.obvora.internal.features.inapp.entities.builder

import android.app.Application
import android.view.ViewGroup

import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.IPulsateInApp
import com.obvora.internal.features.inapp.entities.PulsateBigInApp
import com.obvora.internal.features.inapp.entities.PulsateSmallInApp

class PulsateInAppBuilder {

    /**
     * Callback contract given to the created in-app: it reports which click target was hit, or how
     * the notification was dismissed, always together with the notification itself.
     */
    interface IPulsateInAppListener {

        enum class PulsateClickType {
            PULSATE_IN_APP_CLICK_NONE,
            PULSATE_IN_APP_CLICK_ONE,
            PULSATE_IN_APP_CLICK_TWO,
            PULSATE_IN_APP_CLICK_BODY
        }

        enum class PulsateDismissType {
            PULSATE_IN_APP_DISMISS_NONE,
            PULSATE_IN_APP_DISMISS_EVENT_SWIPE,
            PULSATE_IN_APP_DISMISS_EVENT_ACTION,
            PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT,
            PULSATE_IN_APP_DISMISS_EVENT_MANUAL,
            PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP
        }

        fun onClick(inAppNotification: PulsateInAppNotification, clickType: PulsateClickType)

        fun onDismiss(inAppNotification: PulsateInAppNotification, dismissType: PulsateDismissType)
    }

    /**
     * Stays null until inApp() runs. inApp() also sets mInAppType, so build() reaches the `!!`
     * only after this has been assigned.
     */
    private var mInAppNotification: PulsateInAppNotification? = null
    private lateinit var mApplication: Application
    /**
     * Defaults to 0 when duration() is never called. Only the small variant receives it.
     */
    private var mDuration: Int = 0
    private lateinit var mListener: IPulsateInAppListener
    /**
     * 0 means inApp() has not been called. It matches neither constant, so build() then returns
     * null.
     */
    private var mInAppType: Int = 0
    private lateinit var mParentView: ViewGroup

    companion object {
        const val PULSATE_IN_APP_SMALL: Int = 1
        const val PULSATE_IN_APP_BIG: Int = 2
    }

    fun application(application: Application): PulsateInAppBuilder {
        mApplication = application
        return this
    }


    fun duration(duration: Int): PulsateInAppBuilder {
        mDuration = duration
        return this
    }

    fun inApp(inApp: PulsateInAppNotification): PulsateInAppBuilder {
        mInAppNotification = inApp
        // The prefix test is case-sensitive. For example, "small" and "small_top" give
        // PULSATE_IN_APP_SMALL, while "Small" or "big" give PULSATE_IN_APP_BIG.
        mInAppType = if (inApp.size.startsWith("small")) PULSATE_IN_APP_SMALL else PULSATE_IN_APP_BIG
        return this
    }

    fun listener(listener: IPulsateInAppListener): PulsateInAppBuilder {
        mListener = listener
        return this
    }

    fun parentView(parentView: ViewGroup): PulsateInAppBuilder {
        mParentView = parentView
        return this
    }

    /**
     * Returns null only when inApp() was never called. Otherwise it logs the chosen variant and
     * delegates to that variant's make().
     */
    fun build(): IPulsateInApp? {
        var inApp: IPulsateInApp? = null
        if (mInAppType == PULSATE_IN_APP_SMALL) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,"mInAppType == PULSATE_IN_APP_SMALL")
            inApp = PulsateSmallInApp.make(mInAppNotification!!, mApplication, mParentView, mDuration, mListener)
        } else if (mInAppType == PULSATE_IN_APP_BIG) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,"mInAppType == PULSATE_IN_APP_BIG")
            inApp = PulsateBigInApp.make(mInAppNotification, mApplication, mParentView, mListener)
        }

        return inApp
    }


}
