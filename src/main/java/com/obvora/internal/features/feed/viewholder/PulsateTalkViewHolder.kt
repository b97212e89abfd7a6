/*
 * Fills one feed card for a talk item from its most recent messages. bind first resets the card,
 * then setupFront walks the talk's last messages. It fills the message bubbles and re-adds the
 * shown sections to the card in order, then sets the reply button. The header is filled in
 * separately, when a settings Single delivers its result to SetupTalkHeaderObserver. The observer
 * and the reply button both read lastMessageFrom, which setupFront sets from the first message
 * before it asks for the header.
 */
package com.obvora.internal.features.feed.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.obvora.R
import com.obvora.databinding.InboxCardTalkParentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import com.bumptech.glide.request.RequestOptions
class PulsateTalkViewHolder(val mBinding: InboxCardTalkParentBinding): PulsateViewHolder(mBinding.root) {

  /**
   * Readable from outside but assigned only in bind, before any view setup runs.
   */
  var pulsateFeedItem: PulsateFeedItem? = null
    private set

  /**
   * Holds "user" or "admin" from the first entry of lastMessages; bind never clears it, so an
   * empty message list keeps the value of an earlier bind.
   */
  private var lastMessageFrom: String = ""

  /**
   * Reads holder.lastMessageFrom when the settings arrive, not when it is subscribed, so it
   * follows whatever the holder holds at that moment.
   */
  class SetupTalkHeaderObserver(private val holder: PulsateTalkViewHolder, private val talk: PulsateFeedItemTalk?) : SingleObserver<PulsateSettingsDBO> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
      if (holder.lastMessageFrom == "user") {
        val textAvatar = holder.mBinding.cardTalkContent.textAvatar
        val imageAvatar = holder.mBinding.cardTalkContent.imageAvatar
        val useInitialsForUserAvatar = pulsateSettingsDBO.useInitialsForUserAvatar
        // An avatar URL containing the substring is treated as anonymous; any other URL is loaded
        // with a circular crop.
        if (!talk!!.user.avatar.contains("anony")) {
          imageAvatar.visibility = View.VISIBLE
          Glide.with(PulsateProvider.getDI().application()).load(talk.user.avatar).apply(RequestOptions.circleCropTransform()).into(imageAvatar)
        } else {
          // A full name counts as usable unless it is empty, a single space or "Unknown User";
          // INVISIBLE hides the image but keeps its space.
          if (useInitialsForUserAvatar && talk.user.fullname != "" && talk.user.fullname != " " && talk.user.fullname != "Unknown User") {
            imageAvatar.visibility = View.INVISIBLE
          } else {
            imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
            imageAvatar.drawable.setColorFilter(ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_anonymous_inbox_icon_color), PorterDuff.Mode.SRC_ATOP)
            imageAvatar.visibility = View.VISIBLE
          }
        }
        // The title shows the user's bold name only when initials are enabled and the name is
        // usable; otherwise it shows the bold localized "you" string, followed by "sent a
        // message".
        val textAdminTitle = holder.mBinding.cardTalkContent.textAdminTitle
        val userName = "<b>" + talk.user.fullname + "</b>"
        val titleName = if (!useInitialsForUserAvatar || talk.user.fullname == "" || talk.user.fullname == " " || talk.user.fullname == "Unknown User") {
          "<b>" + holder.mBinding.root.context.getString(R.string.pulsate_YOU_in_message_card) + "</b>"
        } else {
          userName
        }
        // ContextCompat.getColor returns an ARGB int, which is written in decimal into the font
        // tag's color attribute.
        val sentText = "<font color='" + ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_card_admin_title_text_color) + "'>" + holder.mBinding.root.context.getString(R.string.pulsate_sent_a_message) + "</font>"
        textAdminTitle.setTextColor(ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_card_admin_name_text_color))
        textAdminTitle.text = Html.fromHtml("$titleName $sentText")
        // When initials are off, textAvatar is not written and keeps the text from an earlier
        // bind.
        if (useInitialsForUserAvatar) {
          textAvatar.text = PulsateUtils.getInitials(talk.user.fullname)
        }
      } else {
        val textAvatar = holder.mBinding.cardTalkContent.textAvatar
        val imageAvatar = holder.mBinding.cardTalkContent.imageAvatar
        // For admin messages, the image is always made visible and the admin's initials are always
        // set, whatever the settings say.
        imageAvatar.visibility = View.VISIBLE
        Glide.with(PulsateProvider.getDI().application()).load(talk!!.admin.avatar).apply(RequestOptions.circleCropTransform()).into(imageAvatar)
        val textAdminTitle = holder.mBinding.cardTalkContent.textAdminTitle
        // The title width is only known after layout, so the admin title is built in a posted task
        textAdminTitle.post { showAdminTitle(talk, holder, textAdminTitle) }
        textAvatar.text = PulsateUtils.getInitials(talk.admin.name)
      }
    }

    override fun onError(e: Throwable) {
      PulsateProvider.logError(e)
    }

    companion object {
      /**
       * Fits "name - jobTitle" into the title width by shortening only the job title. It adds a
       * second line that says either "replied" or "sent a message", chosen by bothReplied.
       */
      fun showAdminTitle(talk: PulsateFeedItemTalk, holder: PulsateTalkViewHolder, textUserName: TextView) {
        val name = talk.admin.name
        var jobTitle = talk.admin.jobTitle
        val length = (name + " - " + jobTitle).length
        val maxTextWidth = holder.getMaxTextWidth(name + " - " + jobTitle, textUserName)
        // The two values differ only when getMaxTextWidth had to drop characters, meaning the full
        // text does not fit.
        if (length != maxTextWidth) {
          // Six characters are kept free for " - " and "...". Example: name "Ann", job "Customer
          // Success Lead" (27 chars in all), 20 fit, so cutIndex = 20-3-6 = 11 and the title
          // becomes "Ann - Customer Su...", which is 20 characters.
          val cutIndex = maxTextWidth - name.length - 6
          // A negative cut is clamped to 0, which leaves just "..." as the job title.
          jobTitle = jobTitle.substring(0, if (cutIndex < 0) 0 else cutIndex) + "..."
        }
        // The " - jobTitle" part is left out only when jobTitle is still empty after the cut
        // above.
        textUserName.text = Html.fromHtml(
          "<b>" + name + "</b>" +
          (if (jobTitle.isEmpty()) "" else " - <font color='" + ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_card_admin_title_text_color) + "'>" + jobTitle + "</font>") +
          if (talk.bothReplied) {
            "<font color='" + ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_card_admin_title_text_color) + "'><br>" + holder.mBinding.root.context.getString(R.string.pulsate_replied_to_your_message) + "</font>"
          } else {
            "<font color='" + ContextCompat.getColor(holder.mBinding.root.context, R.color.pulsate_card_admin_title_text_color) + "'><br>" + holder.mBinding.root.context.getString(R.string.pulsate_sent_a_message) + "</font>"
          }
        )
      }
    }
  }

  // Number of leading characters of text that fit into the admin title width
  private fun getMaxTextWidth(text: String, textView: TextView): Int {
    // Works by recursion: it drops the last character until the measured width fits inside
    // textAdminTitle, then returns the remaining length. Each dropped character adds one call.
    val bounds = Rect()
    val paint: Paint = textView.paint
    paint.getTextBounds(text, 0, text.length, bounds)
    val height = bounds.height()
    // Compares against textAdminTitle's width rather than the width of the view passed in. If that
    // width is still 0, the text shrinks to the empty string and the result is 0.
    return if (bounds.width() > mBinding.cardTalkContent.textAdminTitle.width) {
      getMaxTextWidth(text.substring(0, text.length - 1), textView)
    } else {
      text.length
    }
  }

  /**
   * Resets the card before each bind, because the holder's views are reused between items.
   */
  private fun hideAllViews() {
    mBinding.cardTalkContent.firstAdminMessageLayout.visibility = View.GONE
    mBinding.cardTalkContent.secondAdminMessageLayout.visibility = View.GONE
    mBinding.cardTalkContent.firstUserMessageLayout.visibility = View.GONE
    mBinding.cardTalkContent.secondUserMessageLayout.visibility = View.GONE
    mBinding.cardTalkContent.layoutCardView.translationX = 0f
    mBinding.cardTalkContent.cardView.translationX = 0f
    // Empties the container; setupFront adds back only the sections used by the current talk.
    mBinding.cardTalkContent.layoutCardContent.removeAllViews()
  }

  private fun setupFirstAdminMessage(message: PulsateCardLastMessage) {
    setupMessage(
      message,
      mBinding.cardTalkContent.firstAdminMessageLayout,
      mBinding.cardTalkContent.firstAdminBubbleLayout,
      R.color.pulsate_thread_card_admin_bubble_color,
      mBinding.cardTalkContent.firstAdminTextMessage,
      mBinding.cardTalkContent.firstAdminTextDate,
      mBinding.cardTalkContent.firstAdminImageMargin,
      mBinding.cardDate.dateCardView,
      mBinding.cardDate.textDate,
      true
    )
  }

  private fun setupFirstUserMessage(message: PulsateCardLastMessage) {
    setupMessage(
      message,
      mBinding.cardTalkContent.firstUserMessageLayout,
      mBinding.cardTalkContent.firstUserBubbleLayout,
      R.color.pulsate_thread_card_user_bubble_color,
      mBinding.cardTalkContent.firstUserTextMessage,
      mBinding.cardTalkContent.firstUserTextDate,
      mBinding.cardTalkContent.firstUserImageMargin,
      mBinding.cardDate.dateCardView,
      mBinding.cardDate.textDate,
      true
    )
  }

  /**
   * The first message chooses the header and the "first" bubble. Every later message fills its
   * sender's "second" bubble, so the last of several same-sender messages wins. Example: [admin,
   * user, user] shows the header, the first admin bubble and the second user bubble, with the
   * third message's content.
   */
  private fun setupFront(talk: PulsateFeedItemTalk?) {
    val viewsToModify = ArrayList<View>()
    for (i in talk!!.lastMessages.indices) {
      val message = talk.lastMessages[i]
      if (message.sender == "user") {
        if (i == 0) {
          lastMessageFrom = "user"
          // lastMessageFrom must be set before this call, because the observer reads it.
          setupTalkHeader(talk)
          setupFirstUserMessage(message)
          viewsToModify.add(mBinding.cardTalkContent.layoutAdminHeader)
          viewsToModify.add(mBinding.cardTalkContent.firstUserMessageLayout)
        } else {
          setupSecondUserMessage(message)
          // The contains check stops a second layout from being listed twice, since addView would
          // fail on a view that already has this parent.
          if (!viewsToModify.contains(mBinding.cardTalkContent.secondUserMessageLayout)) viewsToModify.add(mBinding.cardTalkContent.secondUserMessageLayout)
        }
      } else {
        if (i == 0) {
          lastMessageFrom = "admin"
          setupTalkHeader(talk)
          setupFirstAdminMessage(message)
          viewsToModify.add(mBinding.cardTalkContent.layoutAdminHeader)
          viewsToModify.add(mBinding.cardTalkContent.firstAdminMessageLayout)
        } else {
          setupSecondAdminMessage(message)
          if (!viewsToModify.contains(mBinding.cardTalkContent.secondAdminMessageLayout)) viewsToModify.add(mBinding.cardTalkContent.secondAdminMessageLayout)
        }
      }
    }
    // Adding each view at index i gives the container exactly the listed views, in the order they
    // were first met. removeView ensures the view has no parent before addView.
    for (i in viewsToModify.indices) {
      mBinding.cardTalkContent.layoutCardContent.removeView(viewsToModify[i])
      mBinding.cardTalkContent.layoutCardContent.addView(viewsToModify[i], i)
    }
    updateTalkReplyButton(talk)
    // The delete icon's tint is applied again on every bind.
    mBinding.imageButtonDelete.drawable.setColorFilter(ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_delete_icon_color), PorterDuff.Mode.SRC_ATOP)
  }

  /**
   * Fills one bubble. Only the first-message callers pass showCardDate true, and they also pass
   * non-null date views, which the !! operators below rely on.
   */
  private fun setupMessage(message: PulsateCardLastMessage, messageLayout: RelativeLayout, bubbleLayout: RelativeLayout, bubbleColorRes: Int, textMessage: TextView, messageDate: TextView, imageMargin: ImageView, dateCardView: CardView?, cardTextDate: TextView?, showCardDate: Boolean) {
    messageLayout.visibility = View.VISIBLE
    val content = message.content
    // createdAt is given in seconds
    val unixTimestamp = message.createdAt
    val sender = message.sender
    bubbleLayout.background.setColorFilter(ContextCompat.getColor(mBinding.root.context, bubbleColorRes), PorterDuff.Mode.SRC_ATOP)
    textMessage.text = content
    textMessage.contentDescription = "$sender sent message $content"
    // Times are shown relative to now. When the platform's relative text is exactly "0 minutes
    // ago", the just-now string is shown instead.
    if (DateUtils.getRelativeTimeSpanString(unixTimestamp * 1000) == "0 minutes ago") {
      messageDate.setText(R.string.pulsate_just_now)
    } else {
      messageDate.text = DateUtils.getRelativeTimeSpanString(unixTimestamp * 1000)
    }
    // Messages longer than 20 characters remove the margin image entirely; shorter ones keep its
    // space but hide it.
    if (content.length > 20) {
      imageMargin.visibility = View.GONE
    } else {
      imageMargin.visibility = View.INVISIBLE
    }
    if (showCardDate) {
      // A timestamp of -1 hides the card date view, though its text is still set below.
      if (unixTimestamp == -1L) {
        dateCardView!!.visibility = View.GONE
      } else {
        dateCardView!!.visibility = View.VISIBLE
      }
      if (DateUtils.getRelativeTimeSpanString(unixTimestamp * 1000) == "0 minutes ago") {
        cardTextDate!!.setText(R.string.pulsate_just_now)
        cardTextDate.setTextColor(Color.parseColor("#bcbdbf"))
      } else {
        // Shortens the unit, so "5 minutes ago" becomes "5 mins ago" and "1 minute ago" becomes "1
        // min ago".
        cardTextDate!!.text = DateUtils.getRelativeTimeSpanString(unixTimestamp * 1000).toString().replace("minutes", "mins").replace("minute", "min")
        cardTextDate.setTextColor(Color.parseColor("#bcbdbf"))
      }
    }
  }

  private fun setupSecondAdminMessage(message: PulsateCardLastMessage) {
    setupMessage(
      message,
      mBinding.cardTalkContent.secondAdminMessageLayout,
      mBinding.cardTalkContent.secondAdminBubbleLayout,
      R.color.pulsate_thread_card_admin_bubble_color,
      mBinding.cardTalkContent.secondAdminTextMessage,
      mBinding.cardTalkContent.secondAdminTextDate,
      mBinding.cardTalkContent.secondAdminImageMargin,
      null,
      null,
      false
    )
  }

  private fun setupSecondUserMessage(message: PulsateCardLastMessage) {
    setupMessage(
      message,
      mBinding.cardTalkContent.secondUserMessageLayout,
      mBinding.cardTalkContent.secondUserBubbleLayout,
      R.color.pulsate_thread_card_user_bubble_color,
      mBinding.cardTalkContent.secondUserTextMessage,
      mBinding.cardTalkContent.secondUserTextDate,
      mBinding.cardTalkContent.secondUserImageMargin,
      null,
      null,
      false
    )
  }

  /**
   * Subscribes directly with no scheduler set here, so the header is filled on whatever thread and
   * at whatever time the settings Single emits.
   */
  private fun setupTalkHeader(talk: PulsateFeedItemTalk?) {
    PulsateProvider.getDI().dataManager().getPulsateSettings().subscribe(SetupTalkHeaderObserver(this, talk))
  }

  private fun updateTalkReplyButton(talk: PulsateFeedItemTalk?) {
    // With unread messages and both sides having replied, the label reads "●  N " plus the
    // singular or plural label; for example, 3 unread gives "●  3 " followed by the plural label.
    // Unread messages without replies from both sides show the reply label, also in the
    // new-message color.
    if (talk!!.userMessagesUnread != 0) {
      if (talk.bothReplied) {
        var newMessageString = mBinding.root.context.getString(R.string.pulsate_new_messages_button_label)
        if (talk.userMessagesUnread == 1) {
          newMessageString = mBinding.root.context.getString(R.string.pulsate_new_message_button_label)
        }
        mBinding.cardTalkContent.btnYesNo.text = "\u25CF  " + talk.userMessagesUnread + " " + newMessageString
        mBinding.cardTalkContent.btnYesNo.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.pulsate_thread_card_new_message_text_color))
      } else {
        mBinding.cardTalkContent.btnYesNo.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
        mBinding.cardTalkContent.btnYesNo.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.pulsate_thread_card_new_message_text_color))
      }
    } else {
      // With nothing unread, a talk whose last message came from the user offers viewing the
      // conversation; otherwise it offers a reply, both in the plain reply color.
      if (lastMessageFrom == "user") {
        mBinding.cardTalkContent.btnYesNo.text = mBinding.root.context.getString(R.string.pulsate_view_conversation_button_label)
        mBinding.cardTalkContent.btnYesNo.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_reply_text_color))
      } else {
        mBinding.cardTalkContent.btnYesNo.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
        mBinding.cardTalkContent.btnYesNo.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_reply_text_color))
      }
    }
  }

  /**
   * The order matters: the item is stored, the reused views are reset, and only then is the front
   * rebuilt from the talk.
   */
  fun bind(pulsateFeedItem: PulsateFeedItemTalk?) {
    this.pulsateFeedItem = pulsateFeedItem
    hideAllViews()
    setupFront(pulsateFeedItem)
  }

  fun setOnClickDeleteButtonListener(listener: PulsateOnSingleClickListener) {
    mBinding.imageButtonDelete.setOnClickListener(listener)
  }

  /**
   * The same listener handles taps on the whole card and on the button.
   */
  fun setOnClickReplyButtonListener(listener: PulsateOnSingleClickListener) {
    mBinding.cardTalkContent.cardView.setOnClickListener(listener)
    mBinding.cardTalkContent.btnYesNo.setOnClickListener(listener)
  }

}
