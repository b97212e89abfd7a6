/*
 * Renders one campaign card in the feed from a PulsateFeedItemCard and routes taps on it to
 * listeners supplied by the caller. bind() first resets the views the holder may still show from
 * an earlier bind. It then sets the button labels and colours, then the relative date, and finally
 * sorts the card's front parts and lays them out in order with spacer views between them. The
 * private setup methods share one binding and write straight into its views. The click setters are
 * independent of bind() and may be called before or after it.
 */
package com.obvora.internal.features.feed.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obvora.R
import com.obvora.databinding.InboxCardCampaignParentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs
import com.obvora.internal.features.feed.utils.PulsateCardPartComparator
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import java.util.ArrayList
import java.util.Collections

class PulsateCardViewHolder(val mBinding: InboxCardCampaignParentBinding) :
    PulsateViewHolder(mBinding.root) {

    /**
     * Holds the card passed to the latest bind() call; it stays null until bind() runs.
     */
    var pulsateFeedItem: PulsateFeedItem? = null

    /**
     * Resets every optional section to GONE and clears any horizontal offset on the card.
     * setupFront() then turns back on only the sections that the current card actually contains.
     */
    private fun hideAllViews() {
        mBinding.cardContent.layoutAdminHeader.visibility = View.GONE
        mBinding.cardContent.layoutHeadline.visibility = View.GONE
        mBinding.cardContent.layoutText.visibility = View.GONE
        mBinding.cardContent.layoutImage.visibility = View.GONE

        // Both containers are reset, so a card that was shifted sideways earlier appears unshifted
        // when the holder is bound to another item.
        mBinding.cardContent.layoutCardView.translationX = 0f
        mBinding.cardContent.cardView.translationX = 0f
    }

    private fun setupCardAdminHeaderWithMessage(cardAdmin: PulsateCardAdminHeaderWithMessageAttrs) {
        val admin = cardAdmin.admin
        val avatarUrl = admin.avatarUrl
        val name = admin.name
        val jobTitle = admin.jobTitle
        val message = cardAdmin.message

        val imageAvatar = mBinding.cardContent.imageAvatar
        val textAvatar = mBinding.cardContent.textAvatar
        val textAdminTitle = mBinding.cardContent.textAdminTitle
        val textMessage = mBinding.cardContent.textMessage

        // The avatar text is always set from the name, and Glide then loads the avatar URL into
        // the circular image view.
        textAvatar.text = PulsateUtils.getInitials(name)
        Glide.with(PulsateProvider.getDI().application())
            .load(avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(imageAvatar)

        // The title is built as HTML with a bold name. When jobTitle is empty, the dash and the
        // coloured job title are left out completely, so "Ann" renders as just the bold name. When
        // jobTitle is "Lead", it renders as "Ann - Lead" with the title coloured.
        val nameFormatted = "<b>$name</b>"
        val jobTitleFormatted =
            if (jobTitle.isEmpty()) ""
            else
                " - <font color='${
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_card_admin_title_text_color
                    )
                }'>$jobTitle</font>"

        textAdminTitle.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_admin_name_text_color
            )
        )
        textAdminTitle.text = Html.fromHtml("$nameFormatted$jobTitleFormatted")
        // The spoken description is built from plain name and title text without the bold or font
        // markup. For example, it reads "Ann Lead sent message".
        textAdminTitle.contentDescription =
            "${Html.fromHtml("$name $jobTitle").toString()} sent message"
        textMessage.text = message
        textMessage.contentDescription = message
        textMessage.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    /**
     * Sets the default footer to the single combined button (btnYesNo) and hides the separate
     * yes/no pair. If the card allows replies, updateCardReplyButton() swaps this for the yes/no
     * pair. The card must be non-null here, or the !! throws.
     */
    private fun setupCardButtonsVisibility(card: PulsateFeedItemCard?) {
        mBinding.imageButtonDelete.drawable.setColorFilter(
            ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_delete_icon_color),
            PorterDuff.Mode.SRC_ATOP
        )

        mBinding.cardContent.btnNo.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_reply_text_color
            )
        )
        mBinding.cardContent.btnNo.visibility = View.GONE
        mBinding.cardContent.btnYes.visibility = View.GONE
        mBinding.cardContent.btnYesNo.visibility = View.VISIBLE

        // The active or inactive colours are applied before the reply check, so they also apply
        // when btnYes becomes the visible button.
        updateCardViewMoreButton(card)

        if (card!!.allowReply)
            updateCardReplyButton(card)
    }

    /**
     * The same label goes on both btnYes and btnYesNo, because which of the two is visible depends
     * on allowReply.
     */
    private fun setupCardCallToAction(cardCallToAction: PulsateCardCallToActionAttrs) {
        mBinding.cardContent.btnYes.text = cardCallToAction.label
        mBinding.cardContent.btnYes.contentDescription = cardCallToAction.label

        mBinding.cardContent.btnYesNo.text = cardCallToAction.label
        mBinding.cardContent.btnYesNo.contentDescription = cardCallToAction.label
    }

    /**
     * lastInteractionAt is treated as seconds and multiplied by 1000 to get the milliseconds that
     * DateUtils expects. A value of -1 hides the date row, but the text below is still computed.
     */
    private fun setupCardDate(card: PulsateFeedItemCard?) {
        if (card!!.lastInteractionAt == -1L)
            mBinding.cardDate.dateCardView.visibility = View.GONE
        else
            mBinding.cardDate.dateCardView.visibility = View.VISIBLE

        // A span that compares equal to "0 minutes ago" is shown as the just-now string instead.
        if (DateUtils.getRelativeTimeSpanString(card.lastInteractionAt * 1000) == "0 minutes ago") {
            mBinding.cardDate.textDate.setText(R.string.pulsate_just_now)
            mBinding.cardDate.textDate.contentDescription =
                mBinding.root.context.getString(R.string.pulsate_just_now)
            mBinding.cardDate.textDate.setTextColor(Color.parseColor("#bcbdbf"))
        } else {
            val date = DateUtils.getRelativeTimeSpanString(
                (card.lastInteractionAt * 1000),
            ).toString()
            // Shortens the units. For example, "5 minutes ago" becomes "5 mins ago" and "1 minute
            // ago" becomes "1 min ago". The description gets the same shortened text.
            mBinding.cardDate.textDate.text = date.replace("minutes", "mins").replace("minute", "min")
            mBinding.cardDate.textDate.contentDescription = date.replace("minutes", "mins").replace("minute", "min")
            mBinding.cardDate.textDate.setTextColor(Color.parseColor("#bcbdbf"))
        }
    }

    private fun setupCardHeadline(cardHeadline: PulsateCardHeadlineAttrs) {
        val headline = cardHeadline.text
        val itemTextHeader = mBinding.cardContent.itemTextHeader

        itemTextHeader.gravity = Gravity.START
        itemTextHeader.text = headline
        // The spoken description puts "Title " in front of the headline text.
        itemTextHeader.contentDescription = "Title $headline"
        itemTextHeader.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    /**
     * Shows the progress indicator and the background placeholder, and hides the image until Glide
     * reports that the resource is ready.
     */
    private fun setupCardImage(cardImage: PulsateCardImageAttrs) {
        val imageUrl = cardImage.imageUrl
        val width = cardImage.width
        val height = cardImage.height
        mBinding.cardContent.itemImageProgress.visibility = View.VISIBLE
        mBinding.cardContent.itemImageBackground.visibility = View.VISIBLE
        mBinding.cardContent.itemImage.visibility = View.INVISIBLE

        // Posted so that layoutCardContent has been laid out and its width is known. All three
        // views are then sized to the image's aspect ratio before the load starts.
        mBinding.cardContent.layoutCardContent.post {
            // Scales the image's declared size to the content width. For example, a width of 1080
            // and an image of 540x300 give a ratio of 2.0, so the minimum height is 600.
            val ratio = mBinding.cardContent.layoutCardContent.width / width.toFloat()

            mBinding.cardContent.itemImage.minimumWidth = mBinding.cardContent.layoutCardContent.width
            mBinding.cardContent.itemImageProgress.minimumWidth =
                mBinding.cardContent.layoutCardContent.width
            mBinding.cardContent.itemImageBackground.minimumWidth =
                mBinding.cardContent.layoutCardContent.width

            mBinding.cardContent.itemImage.minimumHeight = (height * ratio).toInt()
            mBinding.cardContent.itemImageProgress.minimumHeight = (height * ratio).toInt()
            mBinding.cardContent.itemImageBackground.minimumHeight = (height * ratio).toInt()

            Glide.with(PulsateProvider.getDI().application())
                .load(imageUrl)
                .listener(object :
                RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Once the image loads, it replaces the progress indicator and the
                        // placeholder.
                        mBinding.cardContent.itemImage.visibility = View.VISIBLE
                        mBinding.cardContent.itemImageProgress.visibility = View.GONE
                        mBinding.cardContent.itemImageBackground.visibility = View.GONE
                        // Returning false lets Glide go on and put the drawable into the target
                        // itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Nothing changes visibility on failure, so the progress indicator and
                        // placeholder stay on screen. Returning false leaves the failure to
                        // Glide's default handling.
                        return false
                    }

                })
                .into(mBinding.cardContent.itemImage)
        }
    }

    private fun setupCardText(cardText: PulsateCardHeadlineAttrs) {
        val headline = cardText.text
        val itemText = mBinding.cardContent.itemText

        itemText.gravity = Gravity.START
        itemText.text = headline
        // The spoken description puts "Message " in front of the body text.
        itemText.contentDescription = "Message $headline"
        itemText.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    /**
     * Returns straight away if the card or its front list is null. The front list is sorted in
     * place, so the card's own list is reordered. Each part's first attribute decides which
     * section it fills.
     */
    private fun setupFront(card: PulsateFeedItemCard?, inflater: LayoutInflater?) {
        card?.front ?: return
        // One shared view is used only as a tagged marker in the list. Wherever it appears, a
        // fresh spacer is inflated instead of adding the marker itself.
        val margins = View(mBinding.root.context)
        margins.tag = "margin"

        Collections.sort(card.front, PulsateCardPartComparator())

        val elements = ArrayList<View?>()
        for (i in 0 until card.front.size) {
            val front = card.front[i]
            // Assumes every part is a PulsateCardFrontBack with at least one attribute. Anything
            // else makes the cast or the [0] index throw.
            val cardAttr = (front as PulsateCardFrontBack).attrs[0] as PulsateCardAttrs

            if (cardAttr is PulsateCardAdminHeaderWithMessageAttrs) {
                mBinding.cardContent.layoutAdminHeader.visibility = View.VISIBLE
                setupCardAdminHeaderWithMessage(cardAttr)
                elements.add(mBinding.cardContent.layoutAdminHeader)
            } else if (cardAttr is PulsateCardHeadlineAttrs) {
                // Headline attributes serve both the "headline" and "text" types. Any other type
                // with these attributes adds nothing.
                if (front.type == "headline") {
                    mBinding.cardContent.layoutHeadline.visibility = View.VISIBLE
                    setupCardHeadline(cardAttr)
                    // The part at index size-2 gets a spacer both before and after it. Other parts
                    // get a spacer only before them. For example, with four parts, the headline at
                    // index 2 produces spacer, headline, spacer.
                    if (i == card.front.size - 2) {
                        elements.add(margins)
                        elements.add(mBinding.cardContent.layoutHeadline)
                        elements.add(margins)
                    } else {
                        elements.add(margins)
                        elements.add(mBinding.cardContent.layoutHeadline)
                    }
                } else if (front.type == "text") {
                    mBinding.cardContent.layoutText.visibility = View.VISIBLE
                    setupCardText(cardAttr)
                    if (i == card.front.size - 2) {
                        elements.add(margins)
                        elements.add(mBinding.cardContent.layoutText)
                        elements.add(margins)
                    } else {
                        elements.add(margins)
                        elements.add(mBinding.cardContent.layoutText)
                    }
                }
            } else if (cardAttr is PulsateCardImageAttrs) {
                mBinding.cardContent.layoutImage.visibility = View.VISIBLE
                setupCardImage(cardAttr)
                // An image at index 0, index 1 or the last index gets no spacer in front of it.
                // Any other index gets one.
                if (i == 0 || i == 1 || i == card.front.size - 1) {
                    elements.add(mBinding.cardContent.layoutImage)
                } else {
                    elements.add(margins)
                    elements.add(mBinding.cardContent.layoutImage)
                }
            } else if (cardAttr is PulsateCardCallToActionAttrs) {
                // A call to action adds no view to the list. It only sets the button labels.
                val cta = front.attrs[0] as PulsateCardCallToActionAttrs
                setupCardCallToAction(cta)
            }

            // The content layout is cleared and rebuilt from the whole list after each part. The
            // views left after the last pass reflect every part in order.
            mBinding.cardContent.layoutCardContent.removeAllViews()

            //Go through and add the views
            for (j in elements.indices) {
                // A marker entry inflates the spacer layout into the content container instead of
                // adding the marker view. This needs a non-null inflater, because the !! throws
                // otherwise.
                if (elements[j] != null && (elements[j] as View).tag != null && (elements[j] as View).tag == "margin") {
                    inflater!!.inflate(
                        R.layout.card_item_margins,
                        mBinding.cardContent.layoutCardContent,
                    )
                } else {
                    // Adds each section at the index it has in the list, so sections and spacers
                    // keep the order in which they were collected.
                    mBinding.cardContent.layoutCardContent.addView(
                        elements[j] as View,
                        j,
                    )
                }
            }
        }
    }

    /**
     * Shows the separate reply and action buttons in place of the combined one, then chooses
     * btnNo's label from the unread count and isBothReplied.
     */
    private fun updateCardReplyButton(card: PulsateFeedItemCard?) {
        mBinding.cardContent.btnNo.visibility = View.VISIBLE
        mBinding.cardContent.btnYes.visibility = View.VISIBLE
        mBinding.cardContent.btnYesNo.visibility = View.GONE

        // With unread messages and both sides replied, the label shows the count. A count of 1
        // uses the singular label. A count of 3 gives "● 3 " followed by the plural label. The
        // spoken text leaves out the bullet.
        if (card!!.userMessagesUnread != 0) {
            if (card.isBothReplied) {
                var replyText: String =
                    mBinding.root.context.getString(R.string.pulsate_new_messages_button_label)
                if (card.userMessagesUnread == 1)
                    replyText = mBinding.root.context.getString(R.string.pulsate_new_message_button_label)

                mBinding.cardContent.btnNo.text = "\u25cf  ${card.userMessagesUnread} $replyText"
                mBinding.cardContent.btnNo.contentDescription = "${card.userMessagesUnread} $replyText"
                mBinding.cardContent.btnNo.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_thread_card_new_message_text_color
                    )
                )
            } else {
                // With unread messages but no reply from both sides, the label is the plain reply
                // label. The new-message colour is still used.
                mBinding.cardContent.btnNo.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardContent.btnNo.contentDescription = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardContent.btnNo.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_thread_card_new_message_text_color
                    )
                )
            }
        } else {
            // With no unread messages, the label is either the view-conversation label or the
            // reply label, and both use the normal reply colour.
            if (card.isBothReplied) {
                mBinding.cardContent.btnNo.text =
                    mBinding.root.context.getString(R.string.pulsate_view_conversation_button_label)
                mBinding.cardContent.btnNo.contentDescription =
                    mBinding.root.context.getString(R.string.pulsate_view_conversation_button_label)
                mBinding.cardContent.btnNo.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_card_reply_text_color
                    )
                )
            } else {
                mBinding.cardContent.btnNo.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardContent.btnNo.contentDescription = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardContent.btnNo.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_card_reply_text_color
                    )
                )
            }
        }
    }

    /**
     * Colours both the action buttons. Read campaigns get the inactive colour and unread campaigns
     * get the active colour.
     */
    private fun updateCardViewMoreButton(card: PulsateFeedItemCard?) {
        if (!card!!.isCampaignUnread) {
            mBinding.cardContent.btnYes.setTextColor(
                ContextCompat.getColor(
                    mBinding.root.context,
                    R.color.pulsate_card_inactive_right_button_text_color
                )
            )
            mBinding.cardContent.btnYesNo.setTextColor(
                ContextCompat.getColor(
                    mBinding.root.context,
                    R.color.pulsate_card_inactive_right_button_text_color
                )
            )
        } else {
            mBinding.cardContent.btnYes.setTextColor(
                ContextCompat.getColor(
                    mBinding.root.context,
                    R.color.pulsate_card_active_right_button_text_color
                )
            )
            mBinding.cardContent.btnYesNo.setTextColor(
                ContextCompat.getColor(
                    mBinding.root.context,
                    R.color.pulsate_card_active_right_button_text_color
                )
            )
        }
    }

    /**
     * Order matters here. Resetting comes first so that no sections from an earlier card stay
     * visible. setupFront() runs last and makes visible only the sections found in this card.
     */
    fun bind(pulsateFeedItem: PulsateFeedItemCard?, inflater: LayoutInflater?) {
        this.pulsateFeedItem = pulsateFeedItem

        hideAllViews()

        setupCardButtonsVisibility(pulsateFeedItem)

        setupCardDate(pulsateFeedItem)

        setupFront(pulsateFeedItem, inflater)
    }

    /**
     * The card body, btnYes and btnYesNo share one listener, so tapping anywhere on the card acts
     * like the call to action.
     */
    fun setOnClickCallToActionListener(listener: PulsateOnSingleClickListener?) {
        mBinding.cardContent.cardView.setOnClickListener(listener)
        mBinding.cardContent.btnYes.setOnClickListener(listener)
        mBinding.cardContent.btnYesNo.setOnClickListener(listener)
    }

    fun setOnClickDeleteButtonListener(listener: PulsateOnSingleClickListener?) {
        mBinding.imageButtonDelete.setOnClickListener(listener)
    }

    /**
     * btnNo carries both the reply and the view-conversation labels, so this one listener handles
     * all of those states.
     */
    fun setOnClickReplyButtonListener(listener: PulsateOnSingleClickListener?) {
        mBinding.cardContent.btnNo.setOnClickListener(listener)
    }
}
