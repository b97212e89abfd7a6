/*
 * Models a plain campaign push built from a JSON payload. Gson fills the exposed fields from short
 * keys, and the overridden properties return those values, or fixed values where a simple push has
 * no avatar, reply or reply target. The two PendingIntents it builds, one for a tap and one for a
 * swipe-away, are both keyed by the inherited campaign guid.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.util.PulsateDeviceUtils

import java.util.ArrayList

class PulsateSimpleNotification : PulsateNotification() {

  /**
   * Destination read from key "d". The click intent gets it together with its type from "dt".
   */
  @Expose
  @SerializedName("d")
  private val mDestination = ""

  @Expose
  @SerializedName("dt")
  private val mDestinationType = ""

  /**
   * Used when the payload has no "title" key.
   */
  @Expose
  @SerializedName("title")
  private val mTitle: String = PulsateDeviceUtils.appName

  @Expose
  @SerializedName("subtitle")
  private val mSubTitle = ""

  @Expose
  @SerializedName("at")
  private val mAttachmentType = ""

  @Expose
  @SerializedName("au")
  private val mAttachmentUrl = ""

  override val isTalk: Boolean
    get() = false

  override val isSimplePush: Boolean
    get() = true

  override val title: String get() {
    // An empty title in the payload also falls back to the app name, so {"title":""} still shows
    // the app name and never a blank heading.
    return if (this.mTitle.isEmpty()) PulsateDeviceUtils.appName else this.mTitle
  }

  override val subTitle: String get() {
    return this.mSubTitle
  }

  override val largeIconUrl: String get() {
    return ""
  }

  override val allowReply: String get() {
    // The reply flag is a string, not a Boolean.
    return "false"
  }

  override val replyTarget: String get() {
    return ""
  }

  override val attachmentUrl: String? get() {
    return this.mAttachmentUrl
  }

  override val attachmentType: String? get() {
    return this.mAttachmentType
  }

  override val dismissPendingIntent: PendingIntent get() {
    // The `!!` throws a NullPointerException if no campaign guid was set before this is read.
    // "campaign" is stored as the dismiss type.
    return PulsateNotificationDismissReceiver.getPendingIntent(this.mApplication, this.mCampaignGuid!!, "campaign")
  }

  override val pendingIntent: PendingIntent get() {
    // No screen name and NOTIFICATION_SIMPLE origin. Expiry and destination come from the payload.
    // The request code is the guid's hash, or 0 without a guid, so each campaign gets its own
    // intent.
    return PulsateNotificationClickActivity.getPendingIntent(
      this.mApplication,
      "",
      PulsateConstants.CTAOrigin.NOTIFICATION_SIMPLE,
      this.mCampaignGuid,
      this.mExpiry,
      this.mDestination,
      this.mDestinationType,
      ArrayList(),
      this.mCampaignGuid?.hashCode() ?: 0
    )
  }
}
