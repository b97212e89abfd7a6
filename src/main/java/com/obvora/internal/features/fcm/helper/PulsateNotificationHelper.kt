/*
 * Routes a notification call-to-action Intent to where it points. handleCTAClick reads the extras,
 * records in-app events, and hides the notification. It then ends early for "dismiss" and
 * dismisses the keyguard if needed. Next it maps the destination type to an Intent, falling back
 * to a named inbox activity when the type is empty. Finally it starts that Intent.
 * lifecycleManager.mCurrentActivity serves as the sign that an app screen is already showing: it
 * decides whether to go back, unlock, or launch the app.
 */
package com.obvora.internal.features.fcm.helper

import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.CTAOrigin
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.PulsateInboxActivity

object PulsateNotificationHelper {

    fun handleCTAClick(
        activity: AppCompatActivity?,
        context: Context,
        intent: Intent?,
    ) {
        if (intent == null) return

        val bundle = intent.extras ?: return

        // Read with a cast rather than getString because the origin is stored as a Serializable
        // enum; a missing key gives null.
        val ctaOrigin = bundle.get("PULSATE_CTA_ORIGIN") as CTAOrigin?
        val notificationGuid = bundle.getString("PULSATE_GUID", "")
        val expiry = bundle.getString("PULSATE_EXPIRY", "")
        val destination = bundle.getString("PULSATE_DESTINATION", "")
        val destinationType = bundle.getString("PULSATE_DESTINATION_TYPE", "")
        var inAppEvents = bundle.getStringArrayList("PULSATE_IN_APP_EVENTS")
        var userActionsDAO = PulsateProvider.getDI().pulsateManager()
        var lifecycleManager = PulsateProvider.getDI().pulsateLifecycleManager()
        // Events are created only when the list holds at least one name; getIntent always stores a
        // list, possibly empty.
        if (!inAppEvents.isNullOrEmpty()) {
            userActionsDAO.createEvents(inAppEvents)
        }

        var inboxManager = PulsateProvider.getDI().inboxManager()

        // This runs for every destination, including "dismiss", and with "" when the history
        // fallback built the Intent.
        inboxManager.hideNotification(notificationGuid)

        when (destinationType) {
            "dismiss" -> {
                // Only a tap from the back of a card, with an app screen showing, sends a back
                // press to that screen; other dismiss taps just close the tapping activity.
                if (ctaOrigin == CTAOrigin.BACK_OF_CARD &&
                    lifecycleManager.mCurrentActivity != null
                ) {
                    lifecycleManager.mCurrentActivity!!.runOnUiThread {
                        lifecycleManager.mCurrentActivity!!.onBackPressed()
                    }
                }
                // Returning here skips the keyguard handling and any navigation.
                activity?.finish()
                return
            }
        }

        // On 8.1 and later the keyguard is asked to dismiss only when it is locked and no app
        // screen is current; older versions add the window flag instead. With a null activity,
        // nothing is unlocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (activity != null) {
                val keyguardManager =
                    (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                if (keyguardManager.isKeyguardLocked &&
                    lifecycleManager.mCurrentActivity == null
                ) {
                    keyguardManager.requestDismissKeyguard(activity, null)
                }
            }
        } else
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)

        // Stays null for unknown types, and for "openapp" when a screen is already current, so
        // nothing is started.
        var intentProgram: Intent? = null
        when (destinationType) {
            "openapp" -> {
                if (lifecycleManager.mCurrentActivity == null) {
                    // Can be null when the package has no launcher activity, which the null check
                    // before startActivity handles.
                    intentProgram = context.packageManager.getLaunchIntentForPackage(context.packageName)
                }
            }

            "thread" -> {
                intentProgram = PulsateInboxActivity.createIntent(
                    "ThreadActivity",
                    notificationGuid,
                    expiry,
                    ctaOrigin,
                )
            }

            "openfeed" -> {
                // "openfeed" and "feed" behave the same: they reset impressions and open the inbox
                // root with expiry "0" and no origin.
                inboxManager.clearCardImpressionList()
                intentProgram =
                    PulsateInboxActivity.createIntent("", "", "0", CTAOrigin.NONE)
            }

            "card_back" -> {
                intentProgram = PulsateInboxActivity.createIntent(
                    "CardBackActivity",
                    notificationGuid,
                    expiry,
                    ctaOrigin,
                )
            }

            "card" -> {
                intentProgram = PulsateInboxActivity.createIntent(
                    "CardFrontActivity",
                    notificationGuid,
                    expiry,
                    ctaOrigin,
                )
            }

            "feed" -> {
                inboxManager.clearCardImpressionList()
                intentProgram =
                    PulsateInboxActivity.createIntent("", "", "0", CTAOrigin.NONE)
            }

            "deeplink" -> {
                // The destination is parsed as given, with no scheme added, unlike "url" and
                // "link".
                intentProgram = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                intentProgram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            "card_thread" -> {
                intentProgram = PulsateInboxActivity.createIntent(
                    "CardThreadActivity",
                    notificationGuid,
                    expiry,
                    ctaOrigin,
                )
            }

            "thiscard" -> {
                // Same target as "card".
                intentProgram = PulsateInboxActivity.createIntent(
                    "CardFrontActivity",
                    notificationGuid,
                    expiry,
                    ctaOrigin,
                )
            }

            "url",
            "link" -> {
                val uri = when {
                    destination.startsWith("https") || destination.startsWith("http") ->
                        Uri.parse(destination)

                    else ->
                        Uri.parse("https://$destination")
                }

                intentProgram = Intent(Intent.ACTION_VIEW, uri)
                intentProgram.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                intentProgram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        // An empty type matches no branch above, so the target comes from PULSATE_ACTIVITY_NAME.
        // PulsateNotificationClickButtonActivity.getIntent never sets that key, so its Intents
        // produce an empty name here.
        if (destinationType == "") {
            val activityName = bundle.getString("PULSATE_ACTIVITY_NAME", "")
            intentProgram = PulsateInboxActivity.createIntent(
                activityName,
                notificationGuid,
                expiry,
                ctaOrigin,
            )
        }

        if (intentProgram != null) {
            // Only ActivityNotFoundException is caught, for example a deeplink no installed app
            // handles; it is reported and logged, and nothing opens.
            try {
                context.startActivity(intentProgram)
            } catch (e: ActivityNotFoundException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_MANAGER,
                    PulsateLogTag.PULSATE_MANAGER,
                    "Cannot find activity $intentProgram",
                )
            }
        }
    }

}
