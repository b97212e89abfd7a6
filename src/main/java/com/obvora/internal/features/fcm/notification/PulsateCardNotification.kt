/*
 * Holds a card-campaign push payload whose fields Gson fills from short JSON keys, and turns it
 * into the values and intents that the PulsateNotification base class exposes. The title falls
 * back to the app name when empty, while reply permission and attachment come straight from the
 * payload; the large icon and the talk and simple-push flags are fixed. The dismiss and click
 * intents are built on each read from the inherited campaign GUID, application and expiry.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.util.PulsateDeviceUtils

import java.util.ArrayList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
class PulsateCardNotification : PulsateNotification() {
    @Expose
    @SerializedName("cs")
    private val mCampaignSubject: String
    /**
     * Falls back to the app name when the payload title is empty, so a title of "" yields
     * PulsateDeviceUtils.appName.
     */
    override val title: String
        get() = if (mTitle.isEmpty()) PulsateDeviceUtils.appName else mTitle

    @Expose
    @SerializedName("title")
    private val mTitle: String
    override val subTitle: String
        get() = if (mSubTitle.isEmpty()) "" else mSubTitle

    @Expose
    @SerializedName("subtitle")
    private val mSubTitle: String
    override val largeIconUrl: String
        get() = ""

    override val allowReply: String
        get() = mAllowReply

    override val replyTarget: String
        get() = "card"

    @Expose
    @SerializedName("ar")
    private val mAllowReply: String

    override val isTalk: Boolean
        get() = false

    override val isSimplePush: Boolean
        get() = false

    override val attachmentType: String
        get() = mAttachmentType

    @Expose
    @SerializedName("at")
    private val mAttachmentType: String

    override val attachmentUrl: String
        get() = mAttachmentUrl

    @Expose
    @SerializedName("au")
    private val mAttachmentUrl: String

    /**
     * Requires mCampaignGuid to be set, because the !! throws NullPointerException on null,
     * whereas pendingIntent below falls back to 0.
     */
    override val dismissPendingIntent: PendingIntent get() {
        return PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mCampaignGuid!!,
            "campaign"
        )
    }

    /**
     * Opens the card front with this campaign's GUID and expiry; the last argument is the GUID's
     * hash code, or 0 when the GUID is null.
     */
    override val pendingIntent: PendingIntent get() {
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
     * Defaults for the Gson-mapped fields; the title starts as the app name rather than as an
     * empty string.
     */
    init {
        mCampaignSubject = ""
        mTitle = PulsateDeviceUtils.appName
        mSubTitle = ""
        mAllowReply = ""
        mAttachmentType = ""
        mAttachmentUrl = ""
    }
}
