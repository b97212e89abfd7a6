package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.util.PulsateDeviceUtils

import java.util.ArrayList

import ob.a_2
import ob.c_2

class PulsateCardNotification : PulsateNotification() {
    @a_2
    @c_2("cs")
    private val mCampaignSubject: String
    /**
     * An empty or missing title falls back to the app name, so the notification never shows a
     * blank heading.
     */
    override val title: String
        get() = if (mTitle.isEmpty()) PulsateDeviceUtils.getAppName() else mTitle

    @a_2
    @c_2("title")
    private val mTitle: String
    override val subTitle: String
        get() = if (mSubTitle.isEmpty()) "" else mSubTitle

    @a_2
    @c_2("subtitle")
    private val mSubTitle: String
    override val largeIconUrl: String
        get() = ""

    override val allowReply: String
        get() = mAllowReply

    /**
     * Replies from this notification go to the card, not a talk thread.
     */
    override val replyTarget: String
        get() = "card"

    @a_2
    @c_2("ar")
    private val mAllowReply: String

    override val isTalk: Boolean
        get() = false

    override val isSimplePush: Boolean
        get() = false

    override val attachmentType: String
        get() = mAttachmentType

    @a_2
    @c_2("at")
    private val mAttachmentType: String

    override val attachmentUrl: String
        get() = mAttachmentUrl

    @a_2
    @c_2("au")
    private val mAttachmentUrl: String

    override fun getDismissPendingIntent(): PendingIntent {
        // Throws if mCampaignGuid is null; dismissal is reported under the "campaign" kind.
        return PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mCampaignGuid!!,
            "campaign"
        )
    }

    /**
     * Opens the card front screen; the request code is the campaign GUID hash, or 0 when there is
     * none, so different campaigns keep separate pending intents.
     */
    override fun getPendingIntent(): PendingIntent {
        return PulsateNotificationClickActivity.getPendingIntent(
            mApplication,
            "CardFrontActivity",
            PulsateConstants.CTAOrigin.NOTIFICATION,
            mCampaignGuid,
            mExpiry,
            "",
            "",
            ArrayList(),
            mCampaignGuid?.hashCode() ?: 0
        )
    }

    /**
     * Defaults used when a field is absent from the payload; the title defaults to the app name.
     */
    init {
        mCampaignSubject = ""
        mTitle = PulsateDeviceUtils.getAppName()
        mSubTitle = ""
        mAllowReply = ""
        mAttachmentType = ""
        mAttachmentUrl = ""
    }
}
