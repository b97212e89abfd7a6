/*
 * Decides when a campaign in-app notification may be shown over the current activity, builds and
 * shows it on the main thread, and records delivery, impression, click, dismiss, time-out, bounce
 * and error actions for it. Requests from events, sessions, test assets and the stored last
 * notification all go through tryToShowInAppMessage. It waits a second, stores the notification,
 * checks canShowInApp, then builds and shows the view, scheduling a retry five seconds later on
 * failure until a limit is reached. Shared state is the current notification, the view built for
 * it, a visibility flag and three jobs. Activity resume and pause, session end, and the view's
 * click and dismiss callbacks all update that state. The current activity, the coroutine scope and
 * the exception handler come from the PulsateLifecycleListener base.
 */
package com.obvora.internal.features.inapp

import kotlinx.coroutines.rx3.await

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.PulsateProvider.Companion.getDI
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.IPulsateInApp
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

class PulsateInAppManagerPrivate(
    private val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases,
) : PulsateLifecycleListener() {
    /**
     * Set only after showInApp returns, and cleared by click, dismiss, pause, deleteInAppMessage
     * and showTestInApp; while it is true, canShowInApp refuses any new notification with
     * InAppVisible, which is retried.
     */
    private var mPopupVisible = false

    private var mPulsateInApp: IPulsateInApp? = null
    /**
     * Notification of the current attempt; it decides what resume and showLastInAppNotification
     * retry, and it holds the once flags that sendInAppEvent reads, so it must point at the right
     * notification before an event is sent.
     */
    private var mPulsateInAppNotification: PulsateInAppNotification? = null

    /**
     * Each new attempt or retry cancels and replaces this job, so at most one attempt is pending
     * through it at a time; deleteInAppMessage cancels all three jobs.
     */
    private var mShowInAppJob: Job? = null
    private var mShowLastInAppJob: Job? = null
    private var mRetryInAppJob: Job? = null

    init {
        log("init")
    }

    /**
     * Reads the duration setting first, then switches to Dispatchers.Main to cancel the last-shown
     * and retry jobs and to build the view into the activity's content layout. The !! on
     * mCurrentActivity and on the arguments throws if any is null, and tryToShowInAppMessage
     * catches that as InAppBuildException.
     */
    private suspend fun buildInApp(inAppNotification: PulsateInAppNotification?): IPulsateInApp? {
        log("buildInApp() - inAppNotification: $inAppNotification")

        val activity = mCurrentActivity!!

        //Settings data for in-app duration
        val settingsData = mPulsateDataManager.getPulsateSettings().await()

        //Get activity rootView
        val mainLayout = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // The setting is in seconds and the builder takes milliseconds: an inAppDuration of 8
        // gives 8000.
        val duration = (settingsData.inAppDuration * 1000)


        //Builds new In App on the main thread
        return withContext(Dispatchers.Main) {
            mShowLastInAppJob?.cancel()
            mRetryInAppJob?.cancel()

            // Constructs the Pulsate In-App
            buildPulsateInApp(inAppNotification!!, mainLayout!!, duration)
        }
    }

    /**
     * Wires the builder's click and dismiss callbacks back to onInAppClick and onInAppDismiss,
     * which clear visibility and record the action; a null result is reported by the caller as
     * InAppBuildFailed.
     */
    internal fun buildPulsateInApp(
        inApp: PulsateInAppNotification,
        parentView: ViewGroup,
        duration: Int
    ): IPulsateInApp? {
        log("buildPulsateInApp() - inApp: $inApp, parentView: $parentView, duration: $duration")
        return PulsateInAppBuilder()
            .inApp(inApp)
            .application(mApplication)
            .parentView(parentView)
            .duration(duration)
            .listener(object : PulsateInAppBuilder.IPulsateInAppListener {
                override fun onClick(
                    clickInApp: PulsateInAppNotification,
                    clickType: PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType
                ) {
                    onInAppClick(clickInApp, clickType)
                }

                override fun onDismiss(
                    dismissInApp: PulsateInAppNotification,
                    dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType
                ) {
                    onInAppDismiss(dismissInApp, dismissType)
                }
            })
            .build()
    }

    /**
     * Checks run in a fixed order and the first failure is returned, so an already visible popup
     * is reported before any activity problem. Force skips only the user's in-app setting, while
     * the activity and validity checks still apply. None means the notification may be shown.
     */
    private suspend fun canShowInApp(
        activity: Activity?,
        inAppNotification: PulsateInAppNotification, force: Boolean): PulsateInAppError {
        log("canShowInApp()")

        if (mPopupVisible) {
            return PulsateInAppError.InAppVisible
        }

        if(activity == null){
            return PulsateInAppError.ActivityNull
        }

        if(activity.isChangingConfigurations){
            return PulsateInAppError.ActivityChangingConfig
        }

        if(activity.isFinishing){
            return PulsateInAppError.ActivityFinishing
        }

        if (!inAppNotification.isValid()) {
            return PulsateInAppError.InAppIsNotValid
        }

        if (force) {
            return PulsateInAppError.None
        }

        // Is enabled ??
        val userData = mPulsateUserUseCases.getUserData()
        if (!userData.isInAppEnabled) {
            return PulsateInAppError.InAppIsDisabled(userData)
        }

        log("canShowInApp() - true")
        return PulsateInAppError.None
    }

    /**
     * Every error case except None has shouldRetry set to true, so in practice each failure is
     * logged as an error and then passed to retryShowInAppMessage.
     */
    private fun handleInAppError(inAppNotification: PulsateInAppNotification?,
                                 retry: Long,
                                 force: Boolean,
                                 inAppError: PulsateInAppError) {
        log(inAppError.message, true)
        if (inAppError.shouldRetry) {
            retryShowInAppMessage(inAppNotification, retry, force, inAppError)
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. An
     * IOException is reported through caughtException and gives null, which Gson then turns into a
     * null DTO.
     */
    private fun loadJSONFromAsset(jsonName: String?): String? {
        var json: String? = null
        try {
            val `is`: InputStream = mApplication.assets.open(jsonName!!)
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            return null
        }
        return json
    }

    /**
     * Always writes to the debug log under the in-app manager tag; with error set, it also raises
     * a PulsateError through logPulsateError.
     */
    private fun log(
        message: String,
        error: Boolean = false,
        throwable: Exception? = null
    ) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER,
            "PulsateInAppManagerPrivate - $message"
        )

        if (error) {
            logPulsateError("PulsateInAppManagerPrivate - $message", throwable)
        }
    }

    /**
     * The error goes to the error listener held by the Pulsate manager when one is set, and is
     * always passed to caughtPulsateError.
     */
    private fun logPulsateError(message: String, throwable: Exception?) {
        val e: PulsateError = PulsateError.INAPP(message, throwable)
        val errorListener = getDI(mApplication).pulsateManager().mPulsateErrorListener
        errorListener?.onError(e)
        getDI(mApplication).pulsateNewRelicManager().caughtPulsateError(e)
    }

    /**
     * Every click is recorded as in_app_button_click_one, whatever the clickType.
     */
    private fun onInAppClick(
        clickInApp: PulsateInAppNotification,
        clickType: PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType
    ) {
        log("onInAppClick() - clickInApp: $clickInApp, clickType: $clickType")
        mPopupVisible = false
        finishInApp(clickInApp, "in_app_button_click_one")
    }

    /**
     * When no notification is stored, or the finished one is still the current one, the action is
     * sent and all state and jobs are cleared.
     */
    private fun finishInApp(inApp: PulsateInAppNotification, action: String) {
        val pending = mPulsateInAppNotification
        if (pending == null || pending == inApp) {
            sendInAppEvent(inApp.campaignGuid, action)
            deleteInAppMessage()
            return
        }
        // A newer notification is pending: record the event for the shown one and keep the newer attempt.
        mPulsateInAppNotification = inApp
        sendInAppEvent(inApp.campaignGuid, action)
        mPulsateInAppNotification = pending
        mPulsateInApp = null
    }

    /**
     * Swipe and action dismissals record in_app_dismiss and a timeout records in_app_time_out; any
     * other type only clears the visibility flag.
     */
    private fun onInAppDismiss(
        dismissInApp: PulsateInAppNotification,
        dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType
    ) {
        log("onInAppDismiss() - dismissInApp: $dismissInApp, dismissType: $dismissType")
        mPopupVisible = false
        when (dismissType) {
            PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE,
            PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION -> {
                finishInApp(dismissInApp, "in_app_dismiss")
            }

            PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT -> {
                finishInApp(dismissInApp, "in_app_time_out")
            }

            else -> Unit
        }
    }

    /**
     * Gives up once retry passes 10; otherwise it schedules another attempt 5 seconds later with
     * retry raised by one. Starting from 0, attempts run with retry 0 through 11, twelve in all.
     * Each is about six seconds apart, counting the one-second wait in tryToShowInAppMessage, and
     * a failure at retry 11 ends the chain.
     */
    private fun retryShowInAppMessage(
        inAppNotification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean,
        inAppError: PulsateInAppError
    ) {
        log("retryShowInAppMessage() - inAppNotification: $inAppNotification, retry: $retry, force: $force, inAppError: $inAppError")
        if (retry > 10) {
            log("retryShowInAppMessage() - retry limit reached")
            inAppNotification?.let { inApp ->
                log("retryShowInAppMessage() - inAppNotification != null")
                // A notification still blocked by the user's in-app setting at the limit counts as
                // bounced; any other final reason counts as an error.
                when (inAppError) {
                    is PulsateInAppError.InAppIsDisabled -> {
                        log("retryShowInAppMessage() - inAppError is PulsateInAppError.InAppIsDisabled - Send IN_APP_BOUNCED")
                        sendInAppEvent(inApp.campaignGuid, "in_app_bounce")
                    }

                    else -> {
                        log("retryShowInAppMessage() - inAppError is not PulsateInAppError.InAppIsDisabled - Send IN_APP_ERROR")
                        sendInAppEvent(inApp.campaignGuid, "in_app_error")
                    }
                }
            }

            log(
                "IN_APP ERROR - Can not show In App. Retry limit reached. Fail reason - ${inAppError.message}. In App - $inAppNotification",
                true
            )
            return
        }

        // This is often called from inside mShowInAppJob itself. Cancelling it only marks that
        // running coroutine as cancelled, while the new job is launched on mScope and is not its
        // child.
        mShowInAppJob?.cancel()
        mShowInAppJob = mScope.launch(mHandler) {
            log("retryShowInAppMessage() - mShowInAppJob - launch")
            try {
                log("retryShowInAppMessage() - mShowInAppJob - try")
                delay(5000L)
                log("retryShowInAppMessage() - mShowInAppJob - tryToShowInAppMessage()")
                tryToShowInAppMessage(inAppNotification, retry + 1, force)
            } catch (e: Exception) {
                log("retryShowInAppMessage() - mShowInAppJob - catch - e: $e")
                getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }
        }
    }

    /**
     * Five actions are sent at most once per notification: the matching flag on
     * mPulsateInAppNotification is read and then cleared, so a second delivery, bounce,
     * impression, click or dismiss for the same notification is dropped. Other actions, such as
     * in_app_time_out and in_app_error, are always sent, and so is any action while no
     * notification is stored.
     */
    private fun sendInAppEvent(campaignGuid: String?, action: String?) {
        log("sendInAppEvent() - campaignGuid: $campaignGuid, event: $action")
        var shouldSendEvent = true
        when (action) {
            "in_app_delivery" -> {
                mPulsateInAppNotification?.let {
                    shouldSendEvent = it.sendDelivery
                }
                mPulsateInAppNotification?.sendDelivery = false
            }

            "in_app_bounce" -> {
                mPulsateInAppNotification?.let {
                    shouldSendEvent = it.sendBounce
                }
                mPulsateInAppNotification?.sendBounce = false
            }

            "in_app_impression" -> {
                mPulsateInAppNotification?.let {
                    shouldSendEvent = it.sendImpression
                }
                mPulsateInAppNotification?.sendImpression = false
            }

            "in_app_button_click_one" -> {
                mPulsateInAppNotification?.let {
                    shouldSendEvent = it.sendClick
                }
                mPulsateInAppNotification?.sendClick = false
            }

            "in_app_dismiss" -> {
                mPulsateInAppNotification?.let {
                    shouldSendEvent = it.sendDismiss
                }
                mPulsateInAppNotification?.sendDismiss = false
            }
        }

        log("sendInAppEvent() - shouldSendEvent: $shouldSendEvent")
        if (shouldSendEvent) {
            mScope.launch(mHandler) {
                try {
                    log("sendInAppEvent() - try - insertUserAction")
                    // Stored as a campaign user action; a null guid or action throws here and is
                    // reported through the catch below.
                    mPulsateUserUseCases.insertUserAction(campaignGuid!!, action!!, "campaign", true)
                } catch (ex: Exception) {
                    log("sendInAppEvent() - catch - e: $ex")
                    getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                }
            }
        }
    }

    /**
     * Shared path for every show request. A null or empty notification is ignored. Otherwise the
     * previous attempt is cancelled and a new one waits a second, becomes the current notification
     * and records delivery. It then either builds and shows the view and records an impression, or
     * hands the error to handleInAppError with the same retry count and force flag.
     */
    private fun tryToShowInAppMessage(
        inAppNotification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean
    ) {
        log("tryToShowInAppMessage() - inAppNotification: $inAppNotification, retry: $retry, force: $force")
        if (inAppNotification == null || inAppNotification.isEmpty()) {
            log("tryToShowInAppMessage() - inAppNotification == null || inAppNotification.isEmpty()")
            return
        }

        mShowInAppJob?.cancel()
        mShowInAppJob = mScope.launch(mHandler) {
            log("tryToShowInAppMessage() - mShowInAppJob - launch")

            if (inAppNotification == null || inAppNotification.isEmpty()) {
                log("tryToShowInAppMessage() - mShowInAppJob - inAppNotification == null || inAppNotification.isEmpty()")
                return@launch
            }

            delay(1000L)
            // Must be set before the delivery event, so that the event's once flag is read from
            // this notification.
            mPulsateInAppNotification = inAppNotification
            sendInAppEvent(inAppNotification.campaignGuid, "in_app_delivery")

            val inAppError = canShowInApp(mCurrentActivity, inAppNotification, force)
            if (inAppError is PulsateInAppError.None) {
                try {
                    log("tryToShowInAppMessage() - mShowInAppJob - try")
                    val inApp = buildInApp(inAppNotification)

                    if (inApp == null) {
                        log("tryToShowInAppMessage() - mShowInAppJob - try - inApp == null - return@launch")
                        handleInAppError(
                            inAppNotification,
                            retry,
                            force,
                            PulsateInAppError.InAppBuildFailed
                        )
                        return@launch
                    }

                    log("tryToShowInAppMessage() - mShowInAppJob - try - showInApp")
                    mPulsateInApp = inApp
                    inApp.showInApp(mCurrentActivity!!)
                    // Marked visible only after showInApp returns, so an exception thrown there
                    // leaves the flag false.
                    mPopupVisible = true

                    sendInAppEvent(
                        inAppNotification.campaignGuid,
                        "in_app_impression"
                    )
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Exception) {
                    log("tryToShowInAppMessage() - mShowInAppJob - catch - error: $ex")
                    handleInAppError(
                        inAppNotification,
                        retry,
                        force,
                        PulsateInAppError.InAppBuildException(ex)
                    )
                }
            } else {
                log("tryToShowInAppMessage() - mShowInAppJob - inAppError !is PulsateInAppError.None - return@launch")
                handleInAppError(inAppNotification, retry, force, inAppError)
            }
        }
    }

    /**
     * Forgets the current notification and view and cancels every pending job, so no retry or
     * last-notification attempt can bring it back.
     */
    fun deleteInAppMessage() {
        log("deleteInAppMessage()")
        mShowInAppJob?.cancel()
        mShowLastInAppJob?.cancel()
        mRetryInAppJob?.cancel()
        mPulsateInAppNotification = null
        mPulsateInApp = null
        mPopupVisible = false
    }

    /**
     * Parses inapp1.json from the app's assets into a domain notification without showing it; a
     * missing asset yields null.
     */
    fun getTestInApp(): PulsateInAppNotification? {
        log("getTestInApp()")
        val jsonInApp = loadJSONFromAsset("inapp1.json")
        val inAppDTO =
            PulsateUtils.getGson().fromJson(jsonInApp, PulsateInAppNotificationDTO::class.java)
        return inAppDTO?.asDomainModel()
    }

    /**
     * Runs on the UI thread of the current activity, so when there is none the event is dropped.
     * On resume, the stored notification gets a fresh attempt from retry 0 without force. On
     * pause, the popup counts as hidden and the view is told to swapActivity.
     */
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("onPulsateActivityEvent() - event: $event")
        mCurrentActivity?.runOnUiThread {
            when (event) {
                is PulsateActivityEvent.OnActivityResumed -> {
                    log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityResumed")
                    tryToShowInAppMessage(mPulsateInAppNotification, 0, false)
                }

                is PulsateActivityEvent.OnActivityPaused -> {
                    log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityPaused")
                    mPopupVisible = false
                    mPulsateInApp?.swapActivity()
                }

                else -> Unit
            }
        }
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) = Unit

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) = Unit

    /**
     * At session end, a stored notification is recorded as in_app_dismiss, subject to its once
     * flag, and then cleared along with all its jobs.
     */
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        log("onPulsateSessionEvent() - event: $event")
        when (event) {
            is PulsateSessionEvent.OnPulsateSessionEnd -> {
                log("onPulsateSessionEvent() - PulsateSessionEvent.OnPulsateSessionEnd")

                mPulsateInAppNotification?.let { inAppNotification ->
                    sendInAppEvent(inAppNotification.campaignGuid, "in_app_dismiss")
                    deleteInAppMessage()
                }
            }

            else -> Unit
        }
    }

    /**
     * A notification equal by equals to the current one is ignored, so it does not restart its own
     * attempt; any other notification starts from retry 0 without force.
     */
    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromEvent() - inAppNotification: $inAppNotification")
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromEvent() - mPulsateInAppNotification == inAppNotification - return")
            return
        }


        tryToShowInAppMessage(inAppNotification, 0, false)
    }

    /**
     * Follows the same rule as showInAppMessageFromEvent; the two differ only in their log text.
     */
    fun showInAppMessageFromSession(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromSession() - inAppNotification: $inAppNotification")
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromSession() - mPulsateInAppNotification == inAppNotification - return")
            return
        }

        tryToShowInAppMessage(inAppNotification, 0, false)
    }

    /**
     * Replays the stored notification after one second, on top of the one-second wait inside
     * tryToShowInAppMessage. A cancellation during that wait lands in the catch and is only
     * logged.
     */
    fun showLastInAppNotification(force: Boolean = false) {
        log("showLastInAppNotification() - force: $force")
        mShowLastInAppJob?.cancel()
        mRetryInAppJob?.cancel()

        mShowLastInAppJob = mScope.launch(mHandler) {
            try {
                delay(1000L)
                tryToShowInAppMessage(mPulsateInAppNotification, 0, force)
            } catch (e: Exception) {
                log("showLastInAppNotification() - error: $e")
            }
        }
    }

    /**
     * The type picks the asset name, so 2 loads inapp2.json. Clearing the visibility flag first
     * keeps a popup already on screen from blocking the test one.
     */
    fun showTestInApp(type: Int) {
        log("showTestInApp()")
        mPopupVisible = false

        val jsonInApp = loadJSONFromAsset("inapp$type.json")
        val inAppDTO =
            PulsateUtils.getGson().fromJson(jsonInApp, PulsateInAppNotificationDTO::class.java)
        tryToShowInAppMessage(inAppDTO?.asDomainModel(), 0, false)
    }

    /**
     * Outcome of canShowInApp and of building: None means go ahead, and every other case carries
     * the logged message with shouldRetry set to true.
     */
    sealed class PulsateInAppError(val message: String, val shouldRetry: Boolean) {
        object None : PulsateInAppError(
            message = "",
            shouldRetry = false
        )

        object InAppVisible : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. Another In App is already visible. Showing the In App will be retried.",
            shouldRetry = true
        )

        object ActivityNull : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. Activity is null. Showing the In App will be retried. Showing the In App will be retried.",
            shouldRetry = true
        )

        object ActivityChangingConfig : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. Activity isChangingConfigurations. Showing the In App will be retried.",
            shouldRetry = true
        )

        object ActivityFinishing : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. Activity is finishing. Showing the In App will be retried.",
            shouldRetry = true
        )

        object InAppIsNotValid : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. In App is not valid.",
            shouldRetry = true
        )

        /**
         * The only case that turns into in_app_bounce when the retry limit is reached.
         */
        class InAppIsDisabled(userData: PulsateUserDataDBO) : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. In App is not enabled. Showing the In App will be retried. User data - $userData",
            shouldRetry = true
        )

        object InAppBuildFailed : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. buildPulsateInApp returned null.",
            shouldRetry = true
        )

        class InAppBuildException(e: Exception) : PulsateInAppError(
            message = "IN_APP ERROR - Can not show In App. Try / Catch exception. $e",
            shouldRetry = true
        )
    }
}
