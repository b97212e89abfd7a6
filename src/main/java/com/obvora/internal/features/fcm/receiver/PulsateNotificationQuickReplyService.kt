/*
 * Handles the broadcast fired when a user types into a notification's inline reply field. A
 * companion factory builds the PendingIntent that carries the guid and type extras. onReceive
 * reads those extras and the typed text, records a reply action in a background coroutine scope,
 * and sends the text through either the card path or the conversation path of PulsateThreadUtils,
 * depending on type. When the send emits or fails, dismissNotification swaps the notification for
 * a short "replied" notice and cancels it after a five-second timer.
 */
package com.obvora.internal.features.fcm.receiver

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.emoji2.text.m_2

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.thread.PulsateThreadUtils
import com.obvora.internal.util.PulsateDeviceUtils

import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PulsateNotificationQuickReplyService : BroadcastReceiver() {

    companion object {
        /**
         * Builds the broadcast that a notification reply action fires. The request code comes from
         * the guid: guid "42" gives "42reply".hashCode(). So each guid gets its own PendingIntent,
         * and FLAG_UPDATE_CURRENT refreshes the extras of an existing one instead of creating a
         * second.
         */
        fun getPendingIntent(application: Application?, guid: String, type: String?): PendingIntent {
            val intent = Intent(application, PulsateNotificationQuickReplyService::class.java)
            intent.putExtra("PULSATE_GUID", guid)
            intent.putExtra("PULSATE_TYPE", type)
            // From API 31 a mutability flag is required, and FLAG_MUTABLE lets the system add the
            // RemoteInput reply text to the intent before delivery; older versions need no such
            // flag.
            val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getBroadcast(
                    application,
                    (guid + "reply").hashCode(),
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getBroadcast(
                    application,
                    (guid + "reply").hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            return pendingIntent
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later launches, and work
     * runs on the IO dispatcher rather than the main thread that calls onReceive.
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
    /**
     * Any exception thrown inside a coroutine launched with this handler goes to m_2.f instead of
     * propagating as an uncaught coroutine failure.
     */
    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        m_2.f(PulsateProvider.Companion, null, 1, null, throwable)
    }

    /**
     * Does nothing when the intent has no extras or carries no reply text; missing guid or type
     * extras fall back to empty strings.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            val guid = bundle.getString("PULSATE_GUID", "")
            val type = bundle.getString("PULSATE_TYPE", "")
            val message = getMessageText(intent)
            if (message != null) {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_FCM,
                    PulsateLogTag.PULSATE_FCM,
                    "PulsateNotificationQuickReplyService - guid: $guid destination: $type message: $message"
                )
                // Only the exact type "card" takes the card path and records the action under
                // "campaign". Any other value, including an empty string, is sent as a
                // conversation message and recorded under "talk".
                if (type == "card") {
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    // The action is recorded asynchronously and is not awaited, so the message
                    // send below starts whether or not the insert succeeds.
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction(
                            guid,
                            "push_button_click_reply",
                            "campaign",
                            true
                        )
                    }
                    // Both onNext and onError dismiss the notification, so the user sees the
                    // "replied" notice even when sending failed; onComplete does nothing because
                    // the item or error already triggered dismissal.
                    PulsateThreadUtils.sendMessageForCard(guid, message.toString(), object : Observer<PulsateMessage> {
                        override fun onSubscribe(@NonNull d: Disposable) {
                        }

                        override fun onNext(@NonNull pulsateMessage: PulsateMessage) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_PULSATE_FCM,
                                PulsateLogTag.PULSATE_FCM,
                                "PulsateNotificationQuickReplyService - sendMessageForCard onNext"
                            )
                            dismissNotification(context, guid)
                        }

                        override fun onError(@NonNull throwable: Throwable) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_PULSATE_FCM,
                                PulsateLogTag.PULSATE_FCM,
                                "PulsateNotificationQuickReplyService - sendMessageForCard onError"
                            )
                            m_2.f(PulsateProvider.Companion, null, 1, null, throwable)
                            dismissNotification(context, guid)
                        }

                        override fun onComplete() {
                            // no-op
                        }
                    })
                } else {
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction(
                            guid,
                            "push_button_click_reply",
                            "talk",
                            true
                        )
                    }
                    // Same callback shape as the card path: success or failure both lead to
                    // dismissNotification for this guid.
                    PulsateThreadUtils.sendMessage(guid, message.toString(), object : Observer<PulsateMessage> {
                        override fun onSubscribe(@NonNull d: Disposable) {
                        }

                        override fun onNext(@NonNull pulsateMessage: PulsateMessage) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_PULSATE_FCM,
                                PulsateLogTag.PULSATE_FCM,
                                "PulsateNotificationQuickReplyService - sendMessage onNext"
                            )
                            dismissNotification(context, guid)
                        }

                        override fun onError(@NonNull throwable: Throwable) {
                            PulsateDebugLogger.showLog(
                                PulsateDebugLogger.LOG_PULSATE_FCM,
                                PulsateLogTag.PULSATE_FCM,
                                "PulsateNotificationQuickReplyService - sendMessage onError"
                            )
                            m_2.f(PulsateProvider.Companion, null, 1, null, throwable)
                            dismissNotification(context, guid)
                        }

                        override fun onComplete() {
                            // no-op
                        }
                    })
                }
            }
        }
    }

    /**
     * Reads the text entered in the inline reply field. The key must equal the result key of the
     * RemoteInput attached to the notification action. Returns null when the intent has no
     * RemoteInput results or that key is absent.
     */
    private fun getMessageText(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence("key_text_reply")
    }

    // Replaces the notification with a "replied" one and removes it five seconds later.
    private fun dismissNotification(context: Context, guid: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateNotificationQuickReplyService - dismissNotification - guid: $guid guid.hashCode: ${guid.hashCode()}"
        )
        val replyLabel: String = context.getString(R.string.pulsate_notification_replied)
        val channelId = context.getString(com.obvora.R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(replyLabel)
        val notification = notificationBuilder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        // Posting with a null tag and id guid.hashCode() replaces any notification currently shown
        // with that same tag and id. Without push permission nothing is posted, but the timer
        // below still runs and cancels that id.
        if (PulsateDeviceUtils.isPushPermissionGranted) {
            notificationManager.notify(null, guid.hashCode(), notification)
        }
        // The five-second delay runs on the computation scheduler, and the cancel is delivered on
        // the main thread. The Disposable from onSubscribe is ignored, so the timer keeps running
        // after onReceive has returned.
        Completable.timer(5, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_PULSATE_FCM,
                        PulsateLogTag.PULSATE_FCM,
                        "PulsateNotificationQuickReplyService - dismissNotification onComplete - guid: $guid guid.hashCode: ${guid.hashCode()}"
                    )
                    notificationManager.cancel(guid.hashCode())
                }

                override fun onSubscribe(@NonNull d: Disposable) {
                    // no-op
                }

                // On timer error the notification is still cancelled, so the notice does not
                // linger.
                override fun onError(@NonNull error: Throwable) {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_PULSATE_FCM,
                        PulsateLogTag.PULSATE_FCM,
                        "PulsateNotificationQuickReplyService - dismissNotification onError - guid: $guid guid.hashCode: ${guid.hashCode()}"
                    )
                    m_2.f(PulsateProvider.Companion, null, 1, null, error)
                    notificationManager.cancel(guid.hashCode())
                }
            })
    }
}
