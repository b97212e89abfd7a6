/*
 * Holds a card talk-message payload with sender avatar, name and title mapped from JSON keys, and
 * supplies them to the PulsateNotification base class. The avatar becomes the large icon, and the
 * name plus the sender title become the notification title. Replies always go to the "card"
 * target, subtitle and attachment are empty, and the dismiss and click intents are built on each
 * read from the inherited campaign GUID.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver

import java.util.ArrayList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
class PulsateCardTalkNotification : PulsateNotification() {
    @Expose
    @SerializedName("aa")
    private val mSenderAvatar: String
    override val largeIconUrl: String
        get() = mSenderAvatar

    override val allowReply: String
        get() = "true"

    override val replyTarget: String
        get() = "card"

    override val isTalk: Boolean
        get() = false

    override val isSimplePush: Boolean
        get() = false

    @Expose
    @SerializedName("an")
    private val mSenderName: String
    /**
     * Joins the two parts with one space, so name "A" and title "B" give "A B", and two empty
     * values give a single space.
     */
    override val title: String
        get() = mSenderName + " " + mSenderTitle

    /**
     * Key "at" maps to the sender title here, while in the card notification the same key maps to
     * the attachment type.
     */
    @Expose
    @SerializedName("at")
    private val mSenderTitle: String
    override val subTitle: String
        get() = ""

    override val attachmentType: String
        get() = ""

    override val attachmentUrl: String
        get() = ""

    /**
     * Requires mCampaignGuid to be set, because the !! throws NullPointerException on null; it
     * passes "talk" where the card variant passes "campaign".
     */
    override val dismissPendingIntent: PendingIntent get() {
        return PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mCampaignGuid!!,
            "talk"
        )
    }

    /**
     * Opens the card thread with the expiry fixed at "0"; the last argument is the GUID's hash
     * code, or 0 when the GUID is null.
     */
    override val pendingIntent: PendingIntent get() {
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

    init {
        mSenderAvatar = ""
        mSenderName = ""
        mSenderTitle = ""
    }
}
