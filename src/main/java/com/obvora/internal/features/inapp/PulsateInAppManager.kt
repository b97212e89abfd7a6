/*
 * Connects the public in-app API and lifecycle session events to PulsateInAppManagerPrivate, which
 * does the actual showing and deleting of in-app messages. Session events arrive through
 * onPulsateSessionEvent, and only a successful session start or a logout causes any action. The
 * setters store user and settings values through the use cases inside coroutines launched on
 * mScope with mHandler. The getters answer through an optional listener, either from such a
 * coroutine or from an RxJava Single of settings. The show methods pass their arguments straight
 * to the private manager.
 */
package com.obvora.internal.features.inapp

import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.launch

/**
 * Represents Pulsate API
 * Internal manager for In-App type messages.
 *
 * @see com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
 * @see PulsateLifecycleListener
 */
class PulsateInAppManager(
        private val pulsateInAppManagerPrivate: PulsateInAppManagerPrivate,
        private val pulsateUserUseCases: PulsateUserUseCases,
        private val pulsateSettingsUseCases: PulsateSettingsUseCases,
        val pulsateDataManager: PulsateDataManager
) : PulsateLifecycleListener(), IPulsateInAppManager {

    init {
        log("PulsateInAppManager - init")
    }

    /**
     * Session events are the only lifecycle input this manager reacts to; all work goes through
     * handleSessionEvent.
     */
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    /**
     * App, activity and fragment events are received but ignored.
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {}
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateInAppManager - handleSessionEvent()")

        // Block, end, default and any other event leave in-app state untouched.
        when (event) {
            is PulsateSessionEvent.OnPulsateSessionBlock -> { }

            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // A failed start shows nothing. On success, the notification is null when either
                // the start data or its notification is null, and that null is passed to the
                // private manager unchanged.
                if (event.success)
                    pulsateInAppManagerPrivate.showInAppMessageFromSession(event.pulsateStartAndGetData?.inAppNotification)
            }

            is PulsateSessionEvent.OnPulsateSessionEnd -> { }

            is PulsateSessionEvent.OnPulsateLogout -> {
                // Logout removes the stored in-app message, so the next user cannot be shown the
                // previous one.
                pulsateInAppManagerPrivate.deleteInAppMessage()
            }

            PulsateSessionEvent.OnDefault -> { }
            else -> {/* Do nothing */}
        }
    }

    /**
     * Logs go through PulsateDebugLogger under the in-app flag and tag.
     */
    private fun log(message: String) = PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, message)

    /**
     * See documentation [IPulsateInAppManager]
     */
    override fun setInAppNotificationEnabled(enabled: Boolean) {
        log("PulsateInAppManager - setInAppNotificationEnabled(enabled = $enabled)")
        // The method returns before any work is done. Inside the coroutine the user flag is stored
        // before showLastInAppNotification(enabled) is called, because the two steps run one after
        // the other.
        mScope.launch(mHandler) {
            // Updates The USER's In-App Notification Access Status
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_INAPP, if (enabled) "true" else "false")

            // Check if we need to Show an In-App Message if we are turning the In-App Messaging ON
            pulsateInAppManagerPrivate.showLastInAppNotification(enabled)
        }
    }

    /**
     * See documentation [IPulsateInAppManager]
     */
    override fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateInAppManager - isInAppNotificationEnabled(listener = $listener)")
        // Any exception from getUserData or from the cast below is sent to listener.onError. With
        // a null listener, both success and error are dropped.
        mScope.launch(mHandler) {
            try {
                // The cast fails for any result that is not a PulsateUserDataDBO, including null,
                // and control then goes to the catch.
                val userDataDBO: PulsateUserDataDBO = pulsateUserUseCases.getUserData() as PulsateUserDataDBO
                listener?.onSuccess(userDataDBO.isInAppEnabled)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        }
    }

    /***
     * See documentation [IPulsateInAppManager]
     */
    override fun setSmallInAppNotificationDuration(seconds: Int) {
        log("PulsateInAppManager - setSmallInAppNotificationDuration(seconds = $seconds)")
        // Zero or negative values are ignored without storing anything. For example, 0 returns
        // here, while 5 is stored as "5".
        if (seconds <= 0) return
        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(PulsateSettingsField.UPDATE_IN_APP_DURATION, "$seconds")
        }
    }

    /**
     * See documentation [IPulsateInAppManager]
     */
    override fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int>?) {
        log("PulsateInAppManager - getSmallInAppNotificationDuration(listener = $listener)")
        // Unlike the other getter, this reads the settings through the data manager's Single
        // instead of a coroutine. The Disposable passed to onSubscribe is not kept.
        pulsateDataManager.getPulsateSettings().subscribe(object : SingleObserver<PulsateSettingsDBO> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                        listener?.onSuccess(pulsateSettingsDBO.inAppDuration)
                    }

                    override fun onError(e: Throwable) {
                        listener?.onError(e)
                    }
                })
    }

    /**
     * See documentation [IPulsateInAppManager]
     */
    override fun showLastInAppNotification(show: Boolean) {
        log("PulsateInAppManager - showLastInAppNotification()")
        // Runs on the calling thread with no coroutine, unlike setInAppNotificationEnabled, which
        // also reaches this method after storing the flag.
        pulsateInAppManagerPrivate.showLastInAppNotification(show)
    }

    /**
     * Shows an In-App Message for Test IAM.
     *
     * @param type the type of the test In-App message
     */
    fun showTestInApp(type: Int) {
        log("PulsateInAppManager - showTestInApp($type)")
        pulsateInAppManagerPrivate.showTestInApp(type)
    }

    /**
     * Shows an In-App Message received with an event.
     *
     * @param inAppNotification the In-App message to show
     */
    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification) {
        log("PulsateInAppManager - showInAppMessageFromEvent(inAppNotification = $inAppNotification")
        pulsateInAppManagerPrivate.showInAppMessageFromEvent(inAppNotification)
    }
}
