/*
 * Coordinates the in-app inbox screen with notifications and user state. When the inbox activity
 * resumes, it checks authorization in a coroutine. For an unauthorized user it notifies a static
 * listener, keeps the launching intent and closes the screen. Incoming pushes pass through
 * shouldShowNotification, which inspects the fragment on top of the inbox's navigation host. When
 * that fragment already displays the pushed content, it refreshes the fragment instead of allowing
 * a system notification. Card impressions are deduplicated by guid in memory before being stored
 * as user actions, and that map is reset whenever the inbox is started.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.obvora.R
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment
import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.launch

class PulsateInboxManager(private val mApplication: Application,
                                   private val mPulsateDataManager: PulsateDataManager,
                                   private val mPulsateNewRelicManager: PulsateNewRelicManager,
                                   private val mPulsateUserUseCases: PulsateUserUseCases) : PulsateLifecycleListener() {

    /**
     * Returns the first child fragment of the inbox's navigation host, or null when no activity is
     * current or the current one is not the inbox. The check compares simple class names, so any
     * activity class named PulsateInboxActivity passes.
     */
    private fun getTopInboxFragment(): Fragment? {
        if (mCurrentActivity == null) return null
        if (mCurrentActivity!!::class.java.simpleName != "PulsateInboxActivity") return null

        val fragmentManager = (mCurrentActivity as AppCompatActivity).supportFragmentManager

        val navHostFragment = fragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?

        return navHostFragment?.childFragmentManager?.fragments?.get(0)
    }

    /**
     * Keyed by impression guid and holds every impression already sent in the current inbox
     * session, so repeats are not stored twice. Emptied by clearCardImpressionList and startInbox,
     * after which a guid can be sent again.
     */
    private val mPulsateCardImpressionMap: HashMap<String, PulsateCardImpression> = HashMap()

    private val mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    fun addCardImpression(pulsateCardImpression: PulsateCardImpression) {
        val guid = pulsateCardImpression.guid

        // Only the first impression per guid triggers insertUserAction; adding guid "x" twice
        // launches one insert. The guid is recorded before the insert runs, so a failed insert is
        // only reported to New Relic and is not retried for that guid.
        if (!mPulsateCardImpressionMap.containsKey(guid)) {
            mPulsateCardImpressionMap[guid] = pulsateCardImpression

            mScope.launch(mHandler) {
                try {
                    mPulsateUserUseCases.insertUserAction(pulsateCardImpression)
                } catch (ex: Exception) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                }
            }
        }
    }

    fun changeBadgeCountLocally(guid: String, badge: Int) {
        PulsateProvider.getDI(mApplication).pulsateManager().pulsateFcmManager.changeBadgeCountLocally(guid, badge)
    }

    fun cleanup() {
        // clear disposes every subscription held but leaves the container usable for new ones; the
        // same happens on app stop.
        mCompositeDisposable.clear()
    }

    fun clearCardImpressionList() {
        mPulsateCardImpressionMap.clear()
    }

    fun clearNotificationBar() {
        // Cancels every notification this app has posted, not only inbox ones.
        val notificationCanceller = androidx.core.app.NotificationManagerCompat.from(mApplication)
        val notificationManager = notificationCanceller
        notificationManager.cancelAll()
    }

    fun hideNotification(campaignId: String) {
        val notificationCanceller = androidx.core.app.NotificationManagerCompat.from(mApplication)
        // Matches only a notification posted with a null tag and the campaign id's hashCode as its
        // id; otherwise nothing is cancelled.
        notificationCanceller.cancel(null, campaignId.hashCode())
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        when (event) {
            is PulsateActivityEvent.OnActivityResumed -> {
                val activityName = event.activity::class.java.simpleName

                // Only resumes of the inbox activity trigger the authorization check; other
                // activities and other activity event types are ignored.
                if (activityName == "PulsateInboxActivity") {
                    mScope.launch(mHandler) {
                        try {
                            val getUserDataResult = mPulsateUserUseCases.getUserData()

                            if (!getUserDataResult.isAuthorized) {
                                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_INBOX_MANAGER,
                                        PulsateLogTag.PULSATE_INBOX_MANAGER,
                                        "Unauthorized User opened PulsateInboxActivity")

                                // Notify listener and keep the intent for later
                                if (mUserUnauthorizedListener != null) {
                                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_INBOX_MANAGER,
                                            PulsateLogTag.PULSATE_INBOX_MANAGER,
                                            "Unauthorized Action sent to IPulsateUserUnauthorizedListener onUnauthorizedAction()")
                                    mUserUnauthorizedListener!!.onUnauthorizedAction()
                                }
                                if (event.activity.intent != null) {
                                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_INBOX_MANAGER,
                                            PulsateLogTag.PULSATE_INBOX_MANAGER,
                                            "Unauthorized Intent captured. Call showLastUnauthorizedMessage() to trigger this intent.")
                                    // Kept in the companion object so it outlives this activity,
                                    // which is finished right after.
                                    mUnauthorizedIntent = event.activity.intent
                                } else {
                                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_INBOX_MANAGER,
                                            PulsateLogTag.PULSATE_INBOX_MANAGER,
                                            "Unauthorized Intent is null.")
                                    mUnauthorizedIntent = null
                                }

                                // Close Activity
                                event.activity.finish()
                            }
                        } catch (ex: Exception) {
                            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
                        }
                    }
                }
            }
        }
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        when (event) {
            is PulsateAppEvent.OnAppStop -> {
                // Kill all subscriptions
                mCompositeDisposable.clear()
            }
        }
    }

    /**
     * Fragment and session events are ignored by this manager.
     */
    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
    }

    fun setNewThreadButtonEnabled(isEnabled: Boolean) {
        // Stored before looking up the screen, so a feed opened later can read the flag from the
        // companion object even when no inbox is visible now.
        mIsNewThreadButtonEnabled = isEnabled

        val inboxFragment = getTopInboxFragment() ?: return

        // Only the feed screen receives the change; on thread screens the stored value waits for
        // later.
        if (inboxFragment is PulsateFeedFragment) {
            inboxFragment.setNewThreadButtonEnabled(isEnabled)
        }
    }

    /**
     * Returns true when a system notification should be shown. Simple pushes always show. When the
     * visible inbox already displays the pushed content, the screen is refreshed and false is
     * returned.
     */
    fun shouldShowNotification(guid: String, isTalk: Boolean, isSimplePush: Boolean): Boolean {
        if (isSimplePush) {
            return true
        }

        val topInboxFragment = getTopInboxFragment() ?: return true

        // A thread screen suppresses only its own guid. With threadGuid "b", a push for "a" falls
        // through, and since the screen is neither a card thread nor the feed, the method returns
        // true.
        if (topInboxFragment is PulsateThreadFragment) {
            if (topInboxFragment.threadGuid == guid) {
                topInboxFragment.update()
                return false
            }
        }

        if (topInboxFragment is PulsateCardThreadFragment) {
            if (topInboxFragment.getThreadGuid() == guid) {
                topInboxFragment.update()
                return false
            }
        }

        // The feed screen is refreshed for any guid, so every non-simple push is suppressed while
        // the feed is on top.
        if (topInboxFragment is PulsateFeedFragment) {
            topInboxFragment.update(guid, isTalk)
            return false
        }

        return true
    }

    fun startInbox() {
        // Impressions are cleared first so cards seen in a previous session count again.
        mPulsateCardImpressionMap.clear()
        // Opens the inbox with two empty strings, "0" and no call-to-action origin.
        val pulsateInboxActivityIntent = PulsateInboxActivity.createIntent("", "", "0", PulsateConstants.CTAOrigin.NONE)
        mApplication.startActivity(pulsateInboxActivityIntent)
    }

    companion object {
        @JvmField
        var mUnauthorizedIntent: Intent? = null

        /**
         * Invoked inside the coroutine that handles the inbox resume when the user is not
         * authorized. When null, the intent is still kept and the activity still closed.
         */
        var mUserUnauthorizedListener: IPulsateUserUnauthorizedListener? = null

        @JvmField
        var mIsNewThreadButtonEnabled = true
    }
}
