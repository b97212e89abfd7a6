/*
 * Turns a tapped call-to-action into navigation. getIntent packs the CTA origin, campaign guid,
 * expiry, destination, destination type and optional in-app event names into extras for this
 * activity. onCreate hands its intent to handleCTAClick and then finishes, so the activity shows
 * nothing of its own. handleCTAClick reads the extras back, records in-app events and hides the
 * campaign's notification. It then either dismisses, or unlocks the keyguard and routes by
 * destination type to an inbox screen, the browser, a deeplink, the feed or the app's launcher
 * activity. Whether a host activity is already tracked decides if the launcher activity is started
 * first.
 */
package com.obvora.internal.util

import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.CTAOrigin
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import com.obvora.internal.pulsate.PulsateManager

class PulsateCallToActionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent ?: return
        // handleCTAClick runs synchronously, so every startActivity it issues is made before
        // finish() is called on this activity.
        handleCTAClick(this, this, intent)
        finish()
    }

    companion object {
        fun getIntent(
            ctaOrigin: CTAOrigin,
            guid: String?,
            expiry: String,
            destination: String?,
            destinationType: String?,
            inAppEventsList: List<String>? = null
        ): Intent {
            val intent = Intent(
                PulsateProvider.getDI().application(),
                PulsateCallToActionActivity::class.java
            ).apply {
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_DESTINATION", destination)
                putExtra("PULSATE_DESTINATION_TYPE", destinationType)
                // A null event list is stored as an empty ArrayList, which handleCTAClick then
                // skips. The list is copied because putStringArrayListExtra accepts only an
                // ArrayList.
                putStringArrayListExtra(
                    "PULSATE_IN_APP_EVENTS",
                    ArrayList(inAppEventsList ?: ArrayList())
                )
                // The intent is built against the application context, and Android requires
                // NEW_TASK when an activity is started from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            return intent
        }

        /**
         * activity may be null. In that case finishing and keyguard handling are skipped, and only
         * context is used to start screens.
         */
        fun handleCTAClick(activity: PulsateCallToActionActivity?, context: Context, intent: Intent?) {
            if (intent == null) return
            val bundle: Bundle = intent.extras ?: return
            // The origin is read back by a cast, and an absent extra yields null. A null origin
            // matches neither origin check below, so a card_back destination returns without
            // navigating.
            val ctaOrigin = bundle.get("PULSATE_CTA_ORIGIN") as CTAOrigin?
            val guid = bundle.getString("PULSATE_GUID", "")
            val expiry = bundle.getString("PULSATE_EXPIRY", "")
            val destination = bundle.getString("PULSATE_DESTINATION", "")
            val destinationType = bundle.getString("PULSATE_DESTINATION_TYPE", "")
            val inAppEventList = bundle.getStringArrayList("PULSATE_IN_APP_EVENTS")
            val pulsateManager: PulsateManager =
                PulsateProvider.getDI().pulsateManager()
            val pulsateLifecycleManager: PulsateLifecycleManager =
                PulsateProvider.getDI().pulsateLifecycleManager()

            // Events are created before any navigation, so they are recorded even when a branch
            // below returns early.
            if (!inAppEventList.isNullOrEmpty()) {
                pulsateManager.createEvents(inAppEventList)
            }

            val inboxManager = PulsateProvider.getDI().inboxManager()
            // The campaign's notification is hidden for every destination type, including dismiss.
            inboxManager.hideNotification(campaignId = guid)

            PulsateProvider.getDI().dataManager()
            // Dismiss never navigates. For a back-of-card origin it posts a back press to the
            // host's current activity on its UI thread, then finishes this activity if one was
            // given.
            if (destinationType == "dismiss") {
                if (ctaOrigin == CTAOrigin.BACK_OF_CARD) {
                    val currentActivity = pulsateLifecycleManager.mCurrentActivity
                    currentActivity?.runOnUiThread {
                        currentActivity?.onBackPressed()
                    }
                }
                activity?.finish()
            } else {
                // On API 27 and above, the keyguard is dismissed through KeyguardManager, and only
                // when no host activity is tracked. Below that level, FLAG_DISMISS_KEYGUARD is
                // added to the activity's window instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    if (activity != null) {
                        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            keyguardManager.requestDismissKeyguard(activity, null)
                        }
                    }
                } else {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                }

                // For the inbox destinations, the launcher activity is started first when no host
                // activity is tracked. Each branch then names its target screen for
                // PulsateInboxActivity.createIntent.
                when (destinationType) {
                    "card", "thiscard" -> {
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            context.startActivity(launchIntent)
                        }

                        context.startActivity(
                            PulsateInboxActivity.createIntent(
                                "CardFrontActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        )
                    }
                    "card_back" -> {
                        // The back of a card opens only for a custom-card origin.
                        if (ctaOrigin != CTAOrigin.CUSTOM_CARD) return
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            context.startActivity(launchIntent)
                        }
                        context.startActivity(
                            PulsateInboxActivity.createIntent(
                                "CardBackActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        )
                    }
                    "card_thread" -> {
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            context.startActivity(launchIntent)
                        }
                        context.startActivity(
                            PulsateInboxActivity.createIntent(
                                "CardThreadActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        )
                    }
                    "thread" -> {
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            context.startActivity(launchIntent)
                        }
                        context.startActivity(
                            PulsateInboxActivity.createIntent(
                                "ThreadActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        )
                    }
                    "link", "url" -> {
                        // Destinations without a scheme are opened as https
                        val webIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(if (destination.startsWith("https://") || destination.startsWith("http://")) destination else "https://$destination"))
                        // NEW_TASK is needed because context may not be an activity. MULTIPLE_TASK
                        // is added alongside it.
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(webIntent)
                    }
                    "deeplink" -> {
                        val deeplinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                        deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // A deeplink that no installed activity can handle is reported to the
                        // exception manager and logged instead of propagating.
                        try {
                            context.startActivity(deeplinkIntent)
                        } catch (e: ActivityNotFoundException) {
                            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                            PulsateDebugLogger.showLog(
                                type = PulsateDebugLogger.LOG_PULSATE_MANAGER,
                                tag = PulsateLogTag.PULSATE_MANAGER,
                                log = "Cannot find activity for deeplink $destination"
                            )
                        }
                    }
                    "feed", "openfeed" -> {
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                            context.startActivity(launchIntent)
                        }
                        pulsateManager.showFeed()
                    }
                    "openapp" -> {
                        // The app is started from its launcher activity only when no host activity
                        // is tracked. Otherwise this branch does nothing.
                        if (pulsateLifecycleManager.mCurrentActivity != null) return

                        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        context.startActivity(launchIntent)
                    }
                }
            }
        }
    }
}
