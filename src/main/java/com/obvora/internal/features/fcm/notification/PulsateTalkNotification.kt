/*
 * Models a conversation ("talk") push. The title is built from the sender name and sender title,
 * the sender avatar becomes the large icon, and replies are allowed to the "talk" target. Both
 * PendingIntents are keyed by the inherited talk guid. The key "at" means the sender title here,
 * while in the simple notification it holds the attachment type.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver

import java.util.ArrayList

class PulsateTalkNotification : PulsateNotification() {

  @Expose
  @SerializedName("an")
  private val mSenderName: String? = ""

  @Expose
  @SerializedName("aa")
  private val mSenderAvatar: String? = ""

  /**
   * The same "at" key that the simple notification reads as its attachment type.
   */
  @Expose
  @SerializedName("at")
  private val mSenderTitle: String? = ""

  override val isTalk: Boolean
    get() = true

  override val isSimplePush: Boolean
    get() = false

  override val title: String get() {
    // Without a sender name only the title is shown (empty when both are missing)
    if (this.mSenderName.isNullOrEmpty()) {
      return this.mSenderTitle ?: ""
    }
    // Sender "Support" with title "Team" gives "Support Team". With an empty or null title it
    // gives just "Support".
    return if (!this.mSenderTitle.isNullOrEmpty()) this.mSenderName + " " + this.mSenderTitle else this.mSenderName
  }

  override val subTitle: String get() {
    return ""
  }

  override val largeIconUrl: String? get() {
    // May be null when the payload sends null for "aa".
    return this.mSenderAvatar
  }

  override val attachmentUrl: String get() {
    return ""
  }

  override val attachmentType: String get() {
    return ""
  }

  override val allowReply: String get() {
    return "true"
  }

  override val replyTarget: String get() {
    return "talk"
  }

  override val dismissPendingIntent: PendingIntent get() {
    // The `!!` throws if no talk guid is set. "talk" is stored as the dismiss type.
    return PulsateNotificationDismissReceiver.getPendingIntent(this.mApplication, this.mTalkGuid!!, "talk")
  }

  override val pendingIntent: PendingIntent get() {
    // Targets "ThreadActivity" with NOTIFICATION origin and a fixed expiry of "0", with no
    // destination. The request code is the talk guid's hash, or 0 without one.
    return PulsateNotificationClickActivity.getPendingIntent(
      this.mApplication,
      "ThreadActivity",
      PulsateConstants.CTAOrigin.NOTIFICATION,
      this.mTalkGuid,
      "0",
      "",
      "",
      ArrayList(),
      this.mTalkGuid?.hashCode() ?: 0
    )
  }
}
