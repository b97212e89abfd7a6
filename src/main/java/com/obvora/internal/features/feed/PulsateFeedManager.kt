/*
 * Serves the host app's feed and inbox calls by passing them to the data manager, the inbox
 * manager, and the settings and user use cases. Reads return their results through
 * IPulsateValueListener callbacks, either from RxJava subscriptions or from coroutines on mScope.
 * Writes change in-memory state at once where there is any, then save the value as a "true" or
 * "false" string in a coroutine. The pending unauthorized intent and the unauthorized listener
 * live in PulsateInboxManager's companion, so they are shared. Session start with a changed alias,
 * and logout, both clear that intent.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.view.View

import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.PulsateInboxManager.Companion.mUnauthorizedIntent
import com.obvora.internal.features.feed.PulsateInboxManager.Companion.mUserUnauthorizedListener
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.launch

class PulsateFeedManager(
    val application: Application,
    val pulsateInboxManager: PulsateInboxManager,
    val pulsateUtils: PulsateUtils,
    val pulsateDataManager: PulsateDataManager,
    private val pulsateSettingsUseCases: PulsateSettingsUseCases,
    private val pulsateUserUseCases: PulsateUserUseCases
) : PulsateLifecycleListener(), IPulsateFeedManager {
    @JvmField
    var mOnRightButtonClickListener: View.OnClickListener? = null

    init {
        log("PulsateFeedManager - init")
    }

    /**
     * Only a session start with a changed alias, or a logout, changes state here; the default,
     * block and end events do nothing. Both handled cases drop the stored unauthorized intent, so
     * showLastUnauthorizedMessage cannot replay a message from the previous user. They also clear
     * the notification bar.
     */
    private fun handleSessionEvent(pulsateSessionEvent: PulsateSessionEvent) {
        log("PulsateFeedManager - handleSessionEvent()")
        when (pulsateSessionEvent) {
            PulsateSessionEvent.OnDefault         -> {
                // do nothing
            }
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                if (pulsateSessionEvent.aliasChanged) {
                    mUnauthorizedIntent = null
                    pulsateInboxManager.clearNotificationBar()
                }
            }
            is PulsateSessionEvent.OnPulsateSessionBlock -> {
            }
            is PulsateSessionEvent.OnPulsateSessionEnd   -> {
            }
            is PulsateSessionEvent.OnPulsateLogout -> {
                mUnauthorizedIntent = null
                pulsateInboxManager.clearNotificationBar()
            }
        }
    }

    /**
     * All log output goes through PulsateDebugLogger under this manager's own log flag and tag, so
     * the flag controls whether these messages appear.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER,
            PulsateLogTag.PULSATE_FEED_MANAGER,
            message
        )
    }

    // IPulsateFeedManager Overrides
    override fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        log("PulsateFeedManager - getFeed(page = $page, listener = $listener)")
        // Page 1 reads the current user's feed, and every other value goes to getMoreFeedItems.
        // For example, page = 3 calls getMoreFeedItems(3), and page = 0 or a negative page also
        // takes the else branch. Each emitted state is passed to onSuccess, so a stream that emits
        // more than once calls the listener more than once.
        if (page == 1) {
            pulsateDataManager.feedForCurrentUser.subscribe(object : Observer<PulsateFeedState> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(inboxState: PulsateFeedState) {
                    listener?.onSuccess(inboxState)
                }

                // Feed errors are reported to the crash reporting manager and then passed to the
                // listener's onError.
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                    listener?.onError(e)
                }

                override fun onComplete() {}
            })
        } else {
            pulsateDataManager.getMoreFeedItems(page).subscribe(object : Observer<PulsateFeedState> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(inboxState: PulsateFeedState) {
                    listener?.onSuccess(inboxState)
                }

                // Same as the first-page path: failures are reported and passed on to the
                // listener.
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                    listener?.onError(e)
                }

                override fun onComplete() {}
            })
        }
    }

    /**
     * Does no work of its own here; the click and its destination code go straight to
     * PulsateUtils.
     */
    override fun handleFeedClick(pulsateFeedItem: PulsateFeedItem, destination: Int) {
        log("PulsateFeedManager - handleFeedClick(pulsateFeedItem = $pulsateFeedItem, destination = $destination)")
        pulsateUtils.handleFeedClick(pulsateFeedItem, destination)
    }

    /**
     * Reads the stored settings once as a Single and reports only the new-thread flag. Unlike
     * getFeed, an error goes only to the listener and is not sent to the crash reporting manager.
     */
    override fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateFeedManager - isNewThreadButtonEnabled(listener = $listener)")
        pulsateDataManager.getPulsateSettings().subscribe(object : SingleObserver<PulsateSettingsDBO> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                listener?.onSuccess(pulsateSettingsDBO.isNewThreadBtnEnabled)
            }

            override fun onError(e: Throwable) {
                listener?.onError(e)
            }
        })
    }

    /**
     * Works like isNewThreadButtonEnabled but reports useInitialsForUserAvatar from the same
     * settings record.
     */
    override fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateFeedManager - isUseInitialsEnabled(listener = $listener)")
        pulsateDataManager.getPulsateSettings().subscribe(object : SingleObserver<PulsateSettingsDBO> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                listener?.onSuccess(pulsateSettingsDBO.useInitialsForUserAvatar)
            }

            override fun onError(e: Throwable) {
                listener?.onError(e)
            }
        })
    }

    /**
     * Loads the user data in a coroutine on mScope. Any Exception thrown by getUserData is caught
     * and passed to listener.onError, so it does not reach mHandler.
     */
    override fun isUserAuthorized(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateFeedManager - isUserAuthorized(listener = $listener)")
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData.invoke()
                listener?.onSuccess(userData.isAuthorized)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        }
    }

    /**
     * Activity, app and fragment events are ignored; only session events reach handleSessionEvent.
     */
    override fun onPulsateActivityEvent(pulsateActivityEvent: PulsateActivityEvent) {
    }

    override fun onPulsateAppEvent(pulsateAppEvent: PulsateAppEvent) {
    }

    override fun onPulsateFragmentEvent(pulsateFragmentEvent: PulsateFragmentEvent) {
    }

    override fun onPulsateSessionEvent(pulsateSessionEvent: PulsateSessionEvent) {
        handleSessionEvent(pulsateSessionEvent)
    }

    /**
     * The inbox manager is updated before the save starts, so the open inbox reflects the change
     * at once. The saved value catches up when the coroutine runs.
     */
    override fun setNewThreadButtonEnabled(isNewThreadButtonEnabled: Boolean) {
        log("PulsateFeedManager - setNewThreadButtonEnabled($isNewThreadButtonEnabled)")
        pulsateInboxManager.setNewThreadButtonEnabled(isNewThreadButtonEnabled)
        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(
                PulsateSettingsField.UPDATE_NEW_THREAD_BTN,
                if (isNewThreadButtonEnabled) "true" else "false"
            )
        }
    }

    override fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        log("PulsateFeedManager - setOnInboxRightButtonClickListener(listener = $listener)")
        // The persisted flag only records whether a listener exists ("true" for non-null, "false"
        // for null); the listener object itself is kept in memory only.
        // The listener is stored before the settings update starts, so it is in effect at once.
        mOnRightButtonClickListener = listener
        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(
                PulsateSettingsField.UPDATE_USE_INBOX_RIGHT_BTN,
                if (listener != null) "true" else "false"
            )
        }
    }

    /**
     * The flag is only saved through UPDATE_AUTH as "true" or "false"; nothing in memory changes.
     * isUserAuthorized reads it back through getUserData.
     */
    override fun setUserAuthorized(isAuthorized: Boolean) {
        log("PulsateFeedManager - setUserAuthorized(authorized = $isAuthorized)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_AUTH,
                if (isAuthorized) "true" else "false"
            )
        }
    }

    /**
     * The listener is stored in PulsateInboxManager's companion field, so it is shared by every
     * user of that field and is not tied to this instance. Passing null removes it.
     */
    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        log("PulsateFeedManager - setUserUnauthorizedListener(listener = $listener)")
        mUserUnauthorizedListener = listener
    }

    /**
     * Opens the inbox screen through PulsateInboxManager.startInbox().
     */
    override fun showFeed() {
        log("PulsateFeedManager - showFeed()")
        pulsateInboxManager.startInbox()
    }

    /**
     * Starts the stored intent from the Application context, if there is one. The intent is
     * cleared in both cases, so a message is shown at most once; a second call does nothing until
     * a new intent is stored.
     */
    override fun showLastUnauthorizedMessage() {
        log("PulsateFeedManager - showLastUnauthorizedMessage()")
        if (mUnauthorizedIntent != null) {
            log("PulsateFeedManager - showLastUnauthorizedMessage() - application.startActivity(PulsateInboxManager.mUnauthorizedIntent = ${mUnauthorizedIntent})")
            application.startActivity(mUnauthorizedIntent)
        }
        mUnauthorizedIntent = null
    }

    /**
     * Saves the preference only. isUseInitialsEnabled reads it back from the saved settings after
     * this coroutine has run.
     */
    override fun useInitialsForUserAvatar(useInitials: Boolean) {
        log("PulsateFeedManager - useInitialsForUserAvatar(useInitials = $useInitials)")
        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(
                PulsateSettingsField.UPDATE_USE_INITIALS,
                if (useInitials) "true" else "false"
            )
        }
    }
}
