/*
 * Turns a parsed push payload into a shown Android notification. Gson fills the annotated fields
 * from the payload keys, and subclasses supply the title, intents, attachment and icon URLs and
 * the talk and simple-push flags. createAndShow is the only public entry point. It asks the inbox
 * manager whether to show the notification, then blocks while Glide loads the large icon and the
 * attachment. It builds the notification with its style, buttons and optional reply action, posts
 * a group summary first, and then clears every Glide target collected in mFutureTargets.
 */
package com.obvora.internal.features.fcm.notification

import android.app.Application
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickButtonActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationQuickReplyService
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.util.PulsateDeviceUtils

import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Subclasses must be constructed after PulsateProvider's DI is ready, because three fields resolve
 * from it at construction.
 */
abstract class PulsateNotification {

    /**
     * JSON array of buttons, kept as raw text and parsed only in addButtonsToNotification; an
     * empty string means no buttons.
     */
    @Expose
    @SerializedName("b")
    var mButtons: String = ""

    /**
     * Nullable like mTalkGuid; a non-empty campaign guid takes precedence over the talk guid in
     * both notificationGUID and notificationType.
     */
    @Expose
    @SerializedName("cg")
    var mCampaignGuid: String? = ""

    /**
     * Fallback count for setNumber, used only when createAndShow receives -1.
     */
    @Expose
    @SerializedName("badge")
    var mBadge: Int = 0

    @Expose
    @SerializedName("tg")
    var mTalkGuid: String? = ""

    @Expose
    @SerializedName("message")
    var mMessage: String = ""

    /**
     * Passed unchanged into every button's click intent and not read anywhere else here.
     */
    @Expose
    @SerializedName("ea")
    var mExpiry: String = ""

    /**
     * Group key for the notification and its summary; empty means no summary is posted.
     */
    @Expose
    @SerializedName("thread-id")
    var mGroup: String = ""

    val mApplication: Application = PulsateProvider.getDI().application()

    /**
     * Decides in createAndShow whether this notification is shown at all.
     */
    private val mInboxManager: PulsateInboxManager = PulsateProvider.getDI().inboxManager()

    /**
     * Receives every exception this class catches, including failures of the bounce-logging
     * coroutine.
     */
    private val mNewRelic: PulsateNewRelicManager = PulsateProvider.getDI().pulsateNewRelicManager()

    abstract val title: String?

    abstract val subTitle: String?

    abstract val pendingIntent: PendingIntent

    /**
     * Compared against the literal string "true"; any other value, including "True", adds no reply
     * action.
     */
    abstract val allowReply: String

    /**
     * Handed to the quick-reply intent together with notificationGUID.
     */
    abstract val replyTarget: String

    /**
     * Loaded only when attachmentType is jpeg, jpg or png; any other type leaves the notification
     * without a picture.
     */
    abstract val attachmentUrl: String?

    abstract val attachmentType: String?

    abstract val largeIconUrl: String?

    abstract val dismissPendingIntent: PendingIntent

    /**
     * Both this flag and isSimplePush go only to the inbox manager's shouldShowNotification.
     */
    abstract val isTalk: Boolean

    abstract val isSimplePush: Boolean

    /**
     * Example: cg "c1" with tg "t1" gives "c1"; empty cg with tg "t1" gives "t1"; both empty or
     * null gives "". Its hashCode is the notification id, so a second push with the same guid
     * replaces the first.
     */
    val notificationGUID: String
        get() = when {
            (mCampaignGuid != null && mCampaignGuid!!.isNotEmpty()) -> mCampaignGuid!!
            (mTalkGuid != null && mTalkGuid!!.isNotEmpty()) -> mTalkGuid!!
            else -> ""
        }

    /**
     * Uses the same precedence as notificationGUID so the two stay consistent: a campaign guid
     * yields "campaign", otherwise a talk guid yields "talk".
     */
    val notificationType: String
        get() = when {
            (mCampaignGuid != null && mCampaignGuid!!.isNotEmpty()) -> "campaign"
            (mTalkGuid != null && mTalkGuid!!.isNotEmpty()) -> "talk"
            else -> ""
        }

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones; this IO scope is used only
     * for the bounce log.
     */
    private val mScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * Every Glide request started by the image loaders is recorded here so that createAndShow can
     * clear it in its finally block, even when building fails.
     */
    private val mFutureTargets = ArrayList<FutureTarget<Bitmap>>()

    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        mNewRelic.caughtException(throwable)
    }

    /**
     * A badgeCount of -1 means use mBadge: with mBadge 3, -1 sets number 3, while 5 sets 5.
     * Nothing is posted when push permission is missing.
     */
    private fun createNotification(largeIcon: Bitmap?, attachmentImage: Bitmap?, badgeCount: Int) {
        var icon = largeIcon
        val notificationStyle: NotificationCompat.Style
        // With an attachment, bigLargeIcon(null) hides the large icon in the expanded view, and
        // the attachment also replaces the downloaded icon as the collapsed large icon.
        if (attachmentImage != null) {
            notificationStyle = NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(mMessage)
                    .bigPicture(attachmentImage)
                    .bigLargeIcon(null as Bitmap?)
            icon = attachmentImage
        } else {
            notificationStyle = NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(mMessage)
        }

        // Posted before the child so the group already has its summary when the child arrives.
        createSummaryGroup()

        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder
                .setContentIntent(pendingIntent)
                .setDeleteIntent(dismissPendingIntent)
                .setContentTitle(title)
                .setContentText(mMessage)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(1000, 1000))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup(mGroup)
                .setStyle(notificationStyle)
                .setNumber(if (badgeCount == -1) mBadge else badgeCount)

        //Adds a button for each included in the notification
        addButtonsToNotification(notificationBuilder)

        val notificationManagerCompat = NotificationManagerCompat.from(mApplication)

        // Read once so that the notify branch and the bounce branch below see the same value.
        val isPushPermissionGranted = PulsateDeviceUtils.isPushPermissionGranted
        if (isPushPermissionGranted) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - createNotification - mNotificationManager.notify - guid: $notificationGUID guid.hashCode: ${notificationGUID.hashCode()}")
            try {
                // A SecurityException here is reported to mNewRelic instead of being rethrown.
                notificationManagerCompat.notify((notificationGUID.hashCode()), notificationBuilder.build())
            } catch (securityException: SecurityException) {
                mNewRelic.caughtException(securityException)
            }
        }

        //Log bounce back if push is denied
        if (!isPushPermissionGranted) {
            val userUseCases = PulsateProvider.getDI().userUseCases()
            // Fire and forget: the action is recorded on the IO scope and any failure goes to
            // mHandler.
            mScope.launch(mHandler) {
                userUseCases.insertUserAction(notificationGUID, "push_bounce", notificationType, true)
            }
        }
    }

    /**
     * Buttons are added in JSON array order, with the reply action last when enabled.
     */
    private fun addButtonsToNotification(notificationBuilder: NotificationCompat.Builder) {
        if (mButtons.isNotEmpty()) {
            val listType = object : TypeToken<ArrayList<PulsateNotificationButton>>() {}.type
            // Gson maps each element's short keys through the annotations on
            // PulsateNotificationButton.
            val buttons = Gson().fromJson<List<PulsateNotificationButton>>(mButtons, listType)
            for (i in buttons.indices) {
                val button = buttons[i]
                val pendingIntent = PulsateNotificationClickButtonActivity.getPendingIntent(mApplication,
                        PulsateConstants.CTAOrigin.NOTIFICATION_BUTTON,
                        notificationGUID,
                        button.label,
                        mExpiry,
                        button.destination,
                        button.destinationType,
                        button.orderNumber,
                        button.inAppEvents)
                // No icon is given; the label, after emoji mapping, becomes the action title.
                val action = NotificationCompat.Action(0, changeLabelToEmoji(button.label), pendingIntent)
                notificationBuilder.addAction(action)
            }
        }
        if (allowReply == "true") {
            val replyLabel = mApplication.getString(R.string.pulsate_reply_button_label)
            // The reply text is attached to the intent under this key, so whatever reads it must
            // use the same key.
            val remoteInput = RemoteInput.Builder("key_text_reply").setLabel(replyLabel).build()

            val pendingIntent = PulsateNotificationQuickReplyService.getPendingIntent(mApplication,
                    notificationGUID,
                    replyTarget)
            val actionBuilder = NotificationCompat.Action.Builder(0, "Reply", pendingIntent).apply { addRemoteInput(remoteInput) }
            notificationBuilder.addAction(actionBuilder.build())
        }
    }

    /**
     * Known emoji label names map to fixed emoji characters; any other label is returned
     * unchanged.
     */
    private fun changeLabelToEmoji(label: String): String {
        return when (label) {
            "EmojiLike" -> "\uD83D\uDE00"
            "EmojiNeutral" -> "\uD83D\uDE10"
            "EmojiDislike" -> "\uD83D\uDE1E"
            "EmojiUpvote" -> "\uD83D\uDC4D"
            "EmojiDownvote" -> "\uD83D\uDC4E"
            else -> label
        }
    }

    /**
     * Builds a minimal summary with only the group key and small icon. Its id is
     * mGroup.hashCode(), so every push in the same group reposts the same summary instead of
     * adding another.
     */
    private fun createSummaryGroup() {
        if (mGroup.isEmpty()) return
        val channelID = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelID)
        notificationBuilder
                .setGroup(mGroup)
                .setSmallIcon(R.drawable.ic_notification)
                .setGroup(mGroup)
                .setGroupSummary(true)
        val summaryGroupPush = notificationBuilder.build()
        val notificationManagerCompat = NotificationManagerCompat.from(mApplication)
        val isPushPermissionGranted = PulsateDeviceUtils.isPushPermissionGranted
        if (isPushPermissionGranted) {
            try {
                notificationManagerCompat.notify(mGroup.hashCode(), summaryGroupPush)
            } catch (securityException: SecurityException) {
                mNewRelic.caughtException(securityException)
            }
        }
    }

    /**
     * Blocks until Glide delivers a 600 by 300 bitmap, and Glide's FutureTarget.get rejects
     * main-thread calls, so the caller must be on a background thread. Failures are reported and
     * yield null, which makes createNotification fall back to BigTextStyle.
     */
    private fun getAttachmentImage(): Bitmap? {
        var bitmap: Bitmap? = null
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getAttachmentImage() - url: $attachmentUrl type: $attachmentType")
        if (attachmentType == "jpeg" || attachmentType == "jpg" || attachmentType == "png") {
            val requestOptions = RequestOptions().override(600, 300)
            val requestBuilder = Glide.with(mApplication).asBitmap().load(attachmentUrl).apply(requestOptions)
            val futureTarget = requestBuilder.submit().also { mFutureTargets.add(it) }
            try {
                bitmap = futureTarget.get()
            } catch (executionException: ExecutionException) {
                mNewRelic.caughtException(executionException)
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getAttachmentImage() - exception - " + executionException.message)
            } catch (interruptedException: InterruptedException) {
                mNewRelic.caughtException(interruptedException)
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getAttachmentImage() - exception - " + interruptedException.message)
            }
        }
        return bitmap
    }

    /**
     * Uses the same blocking load as getAttachmentImage but with a circle crop. An empty URL or a
     * failed load falls back to the bundled large-icon resource.
     */
    private fun getLargeIcon(): Bitmap? {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getLargeIcon() - url: $largeIconUrl")
        var bitmap: Bitmap? = null
        if (largeIconUrl!!.isNotEmpty()) {
            val requestOptions = RequestOptions.circleCropTransform()
            val requestBuilder = Glide.with(mApplication).asBitmap().load(largeIconUrl).apply(requestOptions)
            val futureTarget = requestBuilder.submit().also { mFutureTargets.add(it) }
            try {
                bitmap = futureTarget.get()
            } catch (executionException: ExecutionException) {
                mNewRelic.caughtException(executionException)
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getLargeIcon() - exception - " + executionException.message)
            } catch (interruptedException: InterruptedException) {
                mNewRelic.caughtException(interruptedException)
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - getLargeIcon() - exception - " + interruptedException.message)
            }
        }
        // If loading the large icon failed use a default one
        return bitmap ?:
                // Create a default large icon from the resource
                BitmapFactory.decodeResource(mApplication.resources, R.drawable.ic_notification_large)
    }

    /**
     * Returns without posting when the inbox manager says not to show. The large icon loads before
     * the attachment because Kotlin evaluates arguments left to right, and both loads block.
     */
    fun createAndShow(badgeCount: Int) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - createAndShow")
        if (!mInboxManager.shouldShowNotification(notificationGUID, isTalk, isSimplePush)) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotification - createAndShow - !mPulsateInboxManager.shouldShowNotification")
            return
        }
        try {
            createNotification(getLargeIcon(), getAttachmentImage(), badgeCount)
        } finally {
            // Releases each Glide request after the notification has been built and posted, then
            // empties the list so a later call starts fresh.
            mFutureTargets.forEach { Glide.with(mApplication).clear(it) }
            mFutureTargets.clear()
        }
    }

}
