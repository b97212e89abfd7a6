/*
 * Turns taps on push-notification action buttons into an analytics record and a navigation step.
 * The companion packs the button's data into Intent extras and wraps them in an immutable
 * PendingIntent. onCreate records the click on a background coroutine for buttons numbered 1 to 3,
 * passes the same Intent to PulsateNotificationHelper.handleCTAClick, and finishes at once. A
 * relaunch from recent apps skips the recording and routes a plain "openapp" Intent instead, so
 * the stored extras are not replayed.
 */
package com.obvora.internal.features.fcm.helper

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateNotificationClickButtonActivity: AppCompatActivity() {

    /**
     * SupervisorJob keeps one failed insert from cancelling the others, and IO suits database
     * work; nothing here cancels the scope, so inserts started in onCreate keep running after
     * finish().
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Sends any uncaught coroutine exception to the DI container's exception reporter instead of
     * letting it crash the app.
     */
    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(throwable)
    }

    companion object {
        /**
         * The extra keys must match those read by onReceive and handleCTAClick. A null inAppEvents
         * becomes an empty list, so that extra is always present. NEW_TASK is needed because the
         * Intent may be started from an Application context.
         */
        fun getIntent(application: Application?, ctaOrigin: PulsateConstants.CTAOrigin?, notificationGuid: String?, expiry: String?, destination: String?, destinationType: String?, orderNumber: String?, inAppEvents: List<String>?): Intent {
            val intent = Intent(application, PulsateNotificationClickButtonActivity::class.java)
            intent.putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
            intent.putExtra("PULSATE_GUID", notificationGuid)
            intent.putExtra("PULSATE_EXPIRY", expiry)
            intent.putExtra("PULSATE_DESTINATION", destination)
            intent.putExtra("PULSATE_DESTINATION_TYPE", destinationType)
            intent.putExtra("PULSATE_ORDER_NUMBER", orderNumber)
            intent.putStringArrayListExtra("PULSATE_IN_APP_EVENTS", ArrayList(inAppEvents ?: arrayListOf()))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        /**
         * The request code is (notificationGuid + label).hashCode(), for example "abc" + "Buy"
         * gives "abcBuy".hashCode(), so each button of one notification gets its own
         * PendingIntent; a null label adds "null". FLAG_UPDATE_CURRENT replaces the extras of a
         * PendingIntent with the same code.
         */
        fun getPendingIntent(application: Application?, ctaOrigin: PulsateConstants.CTAOrigin?, notificationGuid: String, label: String?, expiry: String?, destination: String?, destinationType: String?, orderNumber: String?, inAppEvents: List<String>?): PendingIntent {
            val mIntent = getIntent(application, ctaOrigin, notificationGuid, expiry, destination, destinationType, orderNumber, inAppEvents)
            return PendingIntent.getActivity(application, (notificationGuid + label).hashCode(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent() ?: return

        // Android sets this flag when the task is restored from recent apps, which would otherwise
        // re-run the original button action.
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // Pulsate Analytics
            onReceive(intent)

            // The activity is passed both as the activity to finish or unlock from and as the
            // context that starts the next activity.
            PulsateNotificationHelper.handleCTAClick(
                this,
                this,
                intent
            )
        } else {
            //If open from recent apps history, force to open app
            PulsateNotificationHelper.handleCTAClick(
                this,
                this,
                Companion.getIntent(
                    application,
                    PulsateConstants.CTAOrigin.NONE,
                    "",
                    "",
                    "",
                    "openapp",
                    "",
                    arrayListOf(),
                )
            )
        }

        // Finishing here keeps this activity off screen and off the back stack; analytics already
        // launched continue in mScope.
        finish()
    }

    /**
     * Maps the order number "1", "2" or "3" to a distinct action name; any other value, including
     * a missing one read as "", records nothing.
     */
    fun onReceive(intent: Intent?) {
        if (intent == null) return

        val bundle = intent.extras ?: return
        val notificationGuid = bundle.getString("PULSATE_GUID", "")
        val buttonOrderNumber = bundle.getString("PULSATE_ORDER_NUMBER", "")

        val cases = PulsateProvider.getDI().userUseCases()

        when (buttonOrderNumber) {
            "1" -> mScope.launch(mHandler) {
                cases.insertUserAction(
                    notificationGuid,
                    "push_button_click_one",
                    "campaign",
                    true,
                )
            }

            "2" -> mScope.launch(mHandler) {
                cases.insertUserAction(
                    notificationGuid,
                    "push_button_click_two",
                    "campaign",
                    true,
                )
            }

            "3" -> mScope.launch(mHandler) {
                cases.insertUserAction(
                    notificationGuid,
                    "push_button_click_three",
                    "campaign",
                    true,
                )
            }
        }
    }
}
