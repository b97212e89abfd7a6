package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver

import java.util.ArrayList

import ob.a_2
import ob.c_2

class PulsateCardTalkNotification : PulsateNotification() {
    @a_2
    @c_2("aa")
    private val mSenderAvatar: String
    override val largeIconUrl: String
        get() = mSenderAvatar

    /**
     * Replies are always allowed for talk notifications and target the card.
     */
    override val allowReply: String
        get() = "true"

    override val replyTarget: String
        get() = "card"

    override val isTalk: Boolean
        get() = false

    override val isSimplePush: Boolean
        get() = false

    @a_2
    @c_2("an")
    private val mSenderName: String
    /**
     * Joins name and title with one space, so with both empty the title is a single space.
     */
    override val title: String
        get() = mSenderName + " " + mSenderTitle

    @a_2
    @c_2("at")
    private val mSenderTitle: String
    override val subTitle: String
        get() = ""

    override val attachmentType: String
        get() = ""

    override val attachmentUrl: String
        get() = ""

    override fun getDismissPendingIntent(): PendingIntent {
        // Throws if mCampaignGuid is null; dismissal is reported under the "talk" kind.
        return PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mCampaignGuid!!,
            "talk"
        )
    }

    /**
     * Opens the card thread screen with expiry "0"; the request code follows the same GUID hash
     * rule as the card notification.
     */
    override fun getPendingIntent(): PendingIntent {
        return PulsateNotificationClickActivity.getPendingIntent(
            mApplication,
            "CardThreadActivity",
            PulsateConstants.CTAOrigin.NOTIFICATION,
            mCampaignGuid,
            "0",
            "",
            "",
            ArrayList(),
            mCampaignGuid?.hashCode() ?: 0
        )
    }

    /**
     * Defaults used when sender fields are absent from the payload.
     */
    init {
        mSenderAvatar = ""
        mSenderName = ""
        mSenderTitle = ""
    }
}
