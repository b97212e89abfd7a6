/*
 * Handles a tap on a push notification: an activity starts, records the click as a user action,
 * hands the intent to PulsateNotificationHelper.handleCTAClick and then closes itself. The
 * companion builds the launch Intent and the PendingIntent, and every extra they write is read
 * back by the same keys in onReceive. Click recording runs on a background coroutine scope, so
 * finish() does not wait for it.
 */
package com.obvora.internal.features.fcm.helper

import kotlinx.coroutines.CoroutineScope

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.m_2
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.common.PulsateConstants.CTAOrigin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PulsateNotificationClickActivity: AppCompatActivity() {

    /**
     * SupervisorJob keeps one failed click insert from cancelling later launches on this scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mHandler = CoroutineExceptionHandler { _, err -> m_2.f(PulsateProvider, null, 1, null, err) }

    override fun onBackPressed() {
        // Finishes with a transition only when this activity is the only one in the task and
        // neither the nav host nor the activity holds back-stack entries; otherwise normal back
        // handling applies.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?
        if (isTaskRoot && fragment != null && fragment.childFragmentManager.backStackEntryCount == 0
            && supportFragmentManager.backStackEntryCount == 0
        ) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent ?: return

        // When relaunched from recents, only open the app without tracking the click again
        val flags = getIntent().flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        // A zero result means a fresh launch from the notification. A relaunch from recents builds
        // a synthetic intent with empty extras, CTAOrigin.NONE and destination type "openapp", so
        // no click is recorded.
        if (flags == 0) {
            onReceive(intent)
            PulsateNotificationHelper.handleCTAClick(this, this, intent)
        } else {
            PulsateNotificationHelper.handleCTAClick(
                this, this, getIntent(
                    application, "", CTAOrigin.NONE, "", "", "", "openapp", arrayListOf()
                )
            )
        }

        // Always finishes once the CTA is handled, whichever branch ran.
        finish()
    }

    fun onReceive(intent: Intent?) {
        if (intent == null) return
        val bundle = intent.extras ?: return

        val guid = bundle.getString("PULSATE_GUID", "")
        val expiry = bundle.getString("PULSATE_EXPIRY", "")
        // The origin travels as a serialized enum extra. If it is missing, the cast yields null
        // and the activity-name branch below runs.
        val origin = bundle.get("PULSATE_CTA_ORIGIN") as CTAOrigin?

        val userUseCases = PulsateProvider.getDI().userUseCases()
        // Simple notifications are classed by destination type: "thread" counts as "talk" and
        // anything else, including an empty value, counts as "campaign".
        if (origin == CTAOrigin.NOTIFICATION_SIMPLE) {
            val actionType = bundle.getString("PULSATE_DESTINATION_TYPE", "")
            if (actionType == "thread") {
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_click", "talk", true)
                }
            } else {
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_click", "campaign", true)
                }
            }
        } else {
            // Other origins are classed by activity name instead: only "ThreadActivity" counts as
            // "talk".
            val activityToOpen = bundle.getString("PULSATE_ACTIVITY_NAME", "")
            if (activityToOpen == "ThreadActivity") {
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_click", "talk", true)
                }
            } else {
                mScope.launch(mHandler) {
                    userUseCases.insertUserAction(guid, "push_click", "campaign", true)
                }
            }
        }
    }

    companion object {
        fun getIntent(
            application: Application,
            activityName: String,
            ctaOrigin: CTAOrigin,
            guid: String?,
            expiry: String,
            destination: String,
            destinationType: String,
            inAppEvents: List<String>?
        ): Intent {
            return Intent(application, PulsateNotificationClickActivity::class.java).apply {
                putExtra("PULSATE_ACTIVITY_NAME", activityName)
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_DESTINATION", destination)
                putExtra("PULSATE_DESTINATION_TYPE", destinationType)
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
                // A null inAppEvents becomes an empty list, so readers always find this extra.
                putStringArrayListExtra(
                    "PULSATE_IN_APP_EVENTS",
                    ArrayList(inAppEvents ?: listOf())
                )
                // NEW_TASK lets the intent start from the non-activity Application context, and
                // CLEAR_TOP drops activities above an existing instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        fun getPendingIntent(
            application: Application,
            activityName: String,
            ctaOrigin: CTAOrigin,
            guid: String?,
            expiry: String,
            destination: String,
            destinationType: String,
            inAppEvents: List<String>?,
            requestCode: Int
        ): PendingIntent {
            // FLAG_UPDATE_CURRENT replaces the extras of a live PendingIntent with the same
            // requestCode, so notifications need distinct codes to keep their own data.
            return PendingIntent.getActivity(
                application, requestCode,
                getIntent(
                    application, activityName, ctaOrigin = ctaOrigin, guid, expiry, destination,
                    destinationType, inAppEvents
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
