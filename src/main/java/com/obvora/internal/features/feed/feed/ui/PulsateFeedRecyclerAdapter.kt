/*
 * Backs a RecyclerView with one mutable list that holds either inbox feed items (campaign cards,
 * talk cards, a loading row and an end row) or the admin and user messages of one thread.
 * getItemViewType maps each item to one of nine integer codes. onCreateViewHolder inflates the
 * matching binding for that code, and onBindViewHolder casts the item back and fills the view.
 * Card and talk binds push impression events into one subject and attach click listeners that push
 * click events into another; callers read both streams through onClickEvents and
 * cardImpressionEvents. The list is replaced wholesale by setFeedData or setMessageData, which
 * diff old against new, or extended by setSingleItem. clear() ends the streams and drops the
 * inflater.
 */
package com.obvora.internal.features.feed.feed.ui

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.rxSingle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers

import android.app.Application
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.emoji2.text.m_2
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView


import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import com.bumptech.glide.Glide
import com.obvora.R
import com.obvora.databinding.InboxCardCampaignParentBinding
import com.obvora.databinding.InboxCardTalkParentBinding
import com.obvora.databinding.ItemInboxEndBinding
import com.obvora.databinding.ItemLoadMoreBinding
import com.obvora.databinding.TalkAdminMessageLongItemBinding
import com.obvora.databinding.TalkAdminMessageShortItemBinding
import com.obvora.databinding.TalkUserMessageLongItemBinding
import com.obvora.databinding.TalkUserMessageShortItemBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.features.feed.thread.PulsateThreadDiffUtilCallback
import com.obvora.internal.features.feed.utils.PulsateInboxComparator
import com.obvora.internal.features.feed.utils.PulsateMessageComparator
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateCardViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateTalkViewHolder
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList
import java.util.Collections

/**
 * The inflater is nullable because clear() sets it to null, and every branch of onCreateViewHolder
 * dereferences it with !!. Holders can therefore only be created before clear() runs.
 */
class PulsateFeedRecyclerAdapter(
    private val mApplication: Application,
    private var mLayoutInflater: LayoutInflater?,
    pulsateDataManager: PulsateDataManager
) :
    RecyclerView.Adapter<PulsateViewHolder>() {
    /**
     * Carries click events whose third argument is an action code: 1 for delete, 2 for reply and 3
     * for call to action, which only cards send. As a PublishSubject it is hot, so events sent
     * while nobody is subscribed are not replayed later.
     */
    private val mOnClickSubject = PublishSubject.create<PulsateFeedClickEvent>()
    /**
     * Receives one impression event per bind of a card or talk row, so a row that scrolls off and
     * is bound again reports another impression.
     */
    private val mCardImpressionSubject = PublishSubject.create<PulsateCardImpression>()
    /**
     * Single backing list indexed by every adapter callback. Which kind of items it holds depends
     * on whether setFeedData or setMessageData ran last.
     */
    private val mFeedItems: MutableList<PulsateFeedItem> = ArrayList()
    /**
     * Remembers the item added by setSingleItem, so a later call can check whether that item is
     * still in the list.
     */
    private var mSingleFeedItem: PulsateFeedItem? = null
    /**
     * Initials of the signed-in user, filled in by init once user data loads. Until then it is
     * empty, and user bubbles fall back to initials built from each message.
     */
    private var mInitials: String = ""
    /**
     * Settings flag loaded in init. It stays false until the load succeeds, so no initials text is
     * written into user bubbles before then.
     */
    private var mUseInitials: Boolean = false
    /**
     * Holds the init subscription so that clear() can dispose it before onSuccess triggers a
     * rebind.
     */
    private val mCompositeDisposable = CompositeDisposable()

    init {
        // The user data use case is a suspend call; rxSingle wraps it as a Single so it can be
        // zipped with the settings Single.
        val getUserDataSingle =
            rxSingle { PulsateProvider.getDI().userUseCases().getUserData.invoke() }
        val settingsDBOSingle: Single<PulsateSettingsDBO> = pulsateDataManager.getPulsateSettings()
        // zip emits only after both sources succeed. If either one fails, onError runs and both
        // fields keep their defaults.
        val combinedSingle = Single.zip(
            getUserDataSingle, settingsDBOSingle
        ) { userDataDBO: PulsateUserDataDBO, pulsateSettingsDBO: PulsateSettingsDBO ->
            val (_, firstName, lastName) = userDataDBO
            // Positional as well: the tenth component of the settings DBO is read as the initials
            // flag.
            val (_, _, _, _, _, _, _, _, _, useInitialsForUserInTalk) = pulsateSettingsDBO
            // The first and last name are joined with one space before getInitials runs. For
            // example, "Ann" and "Lee" become "Ann Lee".
            mInitials = PulsateUtils.getInitials("$firstName $lastName")
            mUseInitials = useInitialsForUserInTalk
            ""
        }
        // The zip function runs on whichever background thread delivers the second value, and it
        // writes both fields there. Only the SingleObserver callbacks are moved to the main
        // thread.
        combinedSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {
                // Registering the disposable here lets clear() cut the chain off even while the
                // lookup is still in flight.
                mCompositeDisposable.add(d)
            }

            override fun onSuccess(v: String) {
                // A full rebind makes rows that were already visible pick up the initials and flag
                // that just arrived.
                notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                // On failure the fields keep their defaults, and no rebind happens.
                m_2.f(PulsateProvider.Companion, null, 1, null, e)
            }
        })
    }

    /**
     * Each item is matched by its runtime type. Messages are split further by exact sender "admin"
     * and by content length: "Hello" (5 characters) gets a short layout, while a 20-character text
     * gets a long one. A message from any other sender uses the user layouts. Any unmatched type
     * yields INBOX_ITEM_NONE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mFeedItems[position] is PulsateFeedItemCard) INBOX_ITEM_CARD else if (mFeedItems[position] is PulsateFeedItemTalk) INBOX_ITEM_TALK else if (mFeedItems[position] is PulsateFeedItemLoading) INBOX_ITEM_LOADING else if (mFeedItems[position] is PulsateFeedItemEnd) INBOX_ITEM_END else if (mFeedItems[position] is PulsateMessage) {
            val probeData = mFeedItems[position] as PulsateMessage
            if (probeData.sender ==
                "admin"
            ) {
                if (probeData.content.length < 20) TALK_ITEM_ADMIN_MESSAGE_SHORT else TALK_ITEM_ADMIN_MESSAGE_LONG
            } else {
                if (probeData.content.length < 20) TALK_ITEM_USER_MESSAGE_SHORT else TALK_ITEM_USER_MESSAGE_LONG
            }
        } else INBOX_ITEM_NONE
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the guid's hashCode widened to Long, so two guids with equal hash
        // codes produce the same id.
        return mFeedItems[position]!!.guid.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return mFeedItems.size
    }

    /**
     * Each view-type code maps to one binding and holder class. onBindViewHolder later casts the
     * holder back to that same class, so this mapping and the bind dispatch must change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PulsateViewHolder {
        return when (viewType) {
            INBOX_ITEM_LOADING -> {
                val binding: ItemLoadMoreBinding =
                    ItemLoadMoreBinding.inflate(mLayoutInflater!!, parent, false)
                InboxItemLoadingViewHolder(binding)
            }
            INBOX_ITEM_TALK -> {
                val binding = InboxCardTalkParentBinding.inflate(
                    mLayoutInflater!!,
                    parent,
                    false
                )
                PulsateTalkViewHolder(binding)
            }
            INBOX_ITEM_CARD -> {
                val binding = InboxCardCampaignParentBinding
                    .inflate(mLayoutInflater!!, parent, false)
                PulsateCardViewHolder(binding)
            }
            INBOX_ITEM_END -> {
                val binding = ItemInboxEndBinding.inflate(mLayoutInflater!!, parent, false)
                InboxItemEndViewHolder(binding)
            }
            TALK_ITEM_USER_MESSAGE_LONG -> {
                val binding: TalkUserMessageLongItemBinding =
                    TalkUserMessageLongItemBinding.inflate(mLayoutInflater!!, parent, false)
                TalkUserMessageLongViewHolder(binding)
            }
            TALK_ITEM_USER_MESSAGE_SHORT -> {
                val binding: TalkUserMessageShortItemBinding =
                    TalkUserMessageShortItemBinding.inflate(mLayoutInflater!!, parent, false)
                TalkUserMessageShortViewHolder(binding)
            }
            TALK_ITEM_ADMIN_MESSAGE_LONG -> {
                val binding: TalkAdminMessageLongItemBinding =
                    TalkAdminMessageLongItemBinding.inflate(mLayoutInflater!!, parent, false)
                TalkAdminMessageLongViewHolder(binding)
            }
            TALK_ITEM_ADMIN_MESSAGE_SHORT -> {
                val binding: TalkAdminMessageShortItemBinding =
                    TalkAdminMessageShortItemBinding.inflate(mLayoutInflater!!, parent, false)
                TalkAdminMessageShortViewHolder(binding)
            }
            else -> {
                // INBOX_ITEM_NONE and any unknown code reuse the end layout. onBindViewHolder has
                // no branch for them, so these rows stay unbound.
                val binding = ItemInboxEndBinding.inflate(mLayoutInflater!!, parent, false)
                InboxItemEndViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: PulsateViewHolder, position: Int) {
        // The dispatch is keyed on holder.itemViewType, which was set from getItemViewType when
        // the holder was created. The casts hold as long as the item at this position has not
        // changed type since then.
        when (holder.itemViewType) {
            INBOX_ITEM_CARD -> {
                val cardItem: PulsateFeedItemCard = mFeedItems[position] as PulsateFeedItemCard
                createCardView((holder as PulsateCardViewHolder), cardItem)
            }
            INBOX_ITEM_TALK -> {
                val talkItem: PulsateFeedItemTalk = mFeedItems[position] as PulsateFeedItemTalk
                createTalkView((holder as PulsateTalkViewHolder), talkItem)
            }
            INBOX_ITEM_LOADING -> (holder as InboxItemLoadingViewHolder).bind()
            INBOX_ITEM_END -> (holder as InboxItemEndViewHolder).bind()
            TALK_ITEM_USER_MESSAGE_LONG -> {
                val messageItem: PulsateMessage = mFeedItems[position] as PulsateMessage
                createUserMessageView((holder as TalkUserMessageLongViewHolder), messageItem)
            }
            TALK_ITEM_USER_MESSAGE_SHORT -> {
                val messageItem: PulsateMessage = mFeedItems[position] as PulsateMessage
                createShortUserMessageView(
                    (holder as TalkUserMessageShortViewHolder),
                    messageItem
                )
            }
            TALK_ITEM_ADMIN_MESSAGE_LONG -> {
                val messageItem: PulsateMessage = mFeedItems[position] as PulsateMessage
                createAdminMessageView((holder as TalkAdminMessageLongViewHolder), messageItem)
            }
            TALK_ITEM_ADMIN_MESSAGE_SHORT -> {
                val messageItem: PulsateMessage = mFeedItems[position] as PulsateMessage
                createShortAdminMessageView(
                    (holder as TalkAdminMessageShortViewHolder),
                    messageItem
                )
            }
        }
    }

    /**
     * Binds a talk row. The impression timestamp is whole seconds since the epoch as a string:
     * 1700000000123 ms becomes "1700000000". Both listeners read adapterPosition only at click
     * time, so the position reflects any moves that happened after binding.
     */
    private fun createTalkView(
        talkHolder: PulsateTalkViewHolder,
        pulsateFeedItemTalk: PulsateFeedItemTalk
    ) {
        // add to the subject event to track card front impressions
        mCardImpressionSubject.onNext(
            PulsateCardImpression(
                pulsateFeedItemTalk.guid,
                "card_front_impression",
                "talk",
                "" + System.currentTimeMillis() / 1000
            )
        )
        talkHolder.bind(pulsateFeedItemTalk)

        // Delete is reported with action code 1 along with the item and its current position.
        talkHolder.setOnClickDeleteButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, source: String) {
                mOnClickSubject.onNext(
                    PulsateFeedClickEvent(
                        pulsateFeedItemTalk, talkHolder
                            .adapterPosition, 1
                    )
                )
            }
        })
        // Reply is reported with action code 2.
        talkHolder.setOnClickReplyButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, source: String) {
                mOnClickSubject.onNext(
                    PulsateFeedClickEvent(
                        pulsateFeedItemTalk, talkHolder
                            .adapterPosition, 2
                    )
                )
            }
        })
    }

    /**
     * Creates and binds the cards data to the [PulsateCardViewHolder]
     *
     * @param cardHolder         the original view holder we're about to modify to add the data
     * @param pulsateFeedItemCard stores the original payload config
     */
    private fun createCardView(
        cardHolder: PulsateCardViewHolder,
        pulsateFeedItemCard: PulsateFeedItemCard
    ) {
        // add to the subject event to track card front impressions
        mCardImpressionSubject.onNext(
            PulsateCardImpression(
                pulsateFeedItemCard.campaignGuid,
                "card_front_impression",
                "campaign",
                "" + System.currentTimeMillis() / 1000
            )
        )
        // The impression sent just above is keyed on campaignGuid, not guid, and is typed
        // "campaign". The holder also receives the adapter's inflater, which is null after
        // clear().
        cardHolder.bind(pulsateFeedItemCard, mLayoutInflater)
        cardHolder.setOnClickDeleteButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, source: String) {
                mOnClickSubject.onNext(
                    PulsateFeedClickEvent(
                        pulsateFeedItemCard, cardHolder
                            .adapterPosition, 1
                    )
                )
            }
        })
        cardHolder.setOnClickReplyButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, source: String) {
                mOnClickSubject.onNext(
                    PulsateFeedClickEvent(
                        pulsateFeedItemCard, cardHolder
                            .adapterPosition, 2
                    )
                )
            }
        })
        // Only card rows send action code 3, for the call-to-action button.
        cardHolder.setOnClickCallToActionListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, source: String) {
                mOnClickSubject.onNext(
                    PulsateFeedClickEvent(
                        pulsateFeedItemCard, cardHolder.adapterPosition, 3
                    )
                )
            }
        })
    }

    /**
     * Fills a long admin bubble. createdAt is in seconds and is multiplied by 1000 for DateUtils;
     * a value 60 seconds in the past shows as about one minute ago. The admin's initials text is
     * always set, and the avatar image is always made visible and loaded.
     */
    private fun createAdminMessageView(
        holder: TalkAdminMessageLongViewHolder,
        message: PulsateMessage
    ) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = message.admin.name +
                " sent message " + message.content
        holder.binding.textMessage.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_text_color
            )
        )
        holder.binding.textDate.text =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.contentDescription =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_date_color
            )
        )
        holder.binding.textAvatar.text = PulsateUtils.getInitials(message.admin.name)
        // SRC_ATOP tints only the opaque pixels of the bubble background, so the shape is kept and
        // its color is replaced by the admin bubble color.
        holder.binding.bubbleLayout.background.setColorFilter(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_color
            ), PorterDuff.Mode.SRC_ATOP
        )
        holder.binding.imageAvatar.visibility = View.VISIBLE
        // The Glide request is tied to the Application rather than to an Activity. The circle-crop
        // transform gives a round avatar.
        Glide.with(mApplication)
            .load(message.admin.avatar)
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .into(holder.binding.imageAvatar)
    }

    /**
     * Fills a short admin bubble with the same steps and resources as createAdminMessageView. Only
     * the binding type differs.
     */
    private fun createShortAdminMessageView(
        holder: TalkAdminMessageShortViewHolder,
        message: PulsateMessage
    ) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = message.admin.name +
                " sent message " + message.content
        holder.binding.textMessage.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_text_color
            )
        )
        holder.binding.textDate.text =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.contentDescription =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_date_color
            )
        )
        holder.binding.textAvatar.text = PulsateUtils.getInitials(message.admin.name)
        holder.binding.bubbleLayout.background.setColorFilter(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_admin_bubble_color
            ), PorterDuff.Mode.SRC_ATOP
        )
        holder.binding.imageAvatar.visibility = View.VISIBLE
        Glide.with(mApplication)
            .load(message.admin.avatar)
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .into(holder.binding.imageAvatar)
    }

    /**
     * Fills a long user bubble. Text and date follow the admin version but use the user color
     * resources. The avatar then goes one of two ways: an image is loaded for a real avatar, or
     * the cell is reset for one that starts with "anony".
     */
    private fun createUserMessageView(
        holder: TalkUserMessageLongViewHolder,
        message: PulsateMessage
    ) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = message.user.fullname +
                " sent message " + message.content
        holder.binding.textMessage.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_text_color
            )
        )
        holder.binding.textDate.text =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.contentDescription =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_date_color
            )
        )
        // Message-based initials are written first. This covers the case where the signed-in
        // user's initials are still empty.
        if (mUseInitials) {
            holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
        }
        holder.binding.bubbleLayout.background.setColorFilter(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_color
            ), PorterDuff.Mode.SRC_ATOP
        )
        // Once loaded, mInitials overrides the per-message initials. For example, fullname "Jo
        // Smith" with mInitials "AL" shows "AL", so every user bubble shows the signed-in user's
        // initials.
        if (mUseInitials) {
            if (mInitials == "") {
                holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
            } else {
                holder.binding.textAvatar.text = mInitials
            }
        }
        // Any avatar value that does not start with "anony" is handed to Glide as the image
        // source.
        if (!message.user.avatar.startsWith("anony")) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                .load(message.user.avatar)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(holder.binding.imageAvatar)
        } else {
            // The person icon is shown when initials are off or the stored initials are blank, a
            // single space, "UU" or "U U"; otherwise the image is emptied and the initials
            // text is what shows.
            Glide.with(mApplication).clear(holder.binding.imageAvatar)
            // The Glide clear above cancels any pending load into this recycled view, so an older
            // avatar cannot arrive after the image has been emptied here.
            holder.binding.imageAvatar.setImageDrawable(null)
            if (!mUseInitials || mInitials == "" || mInitials == " " || mInitials == "UU" || mInitials == "U U") {
                holder.binding.imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
                // The drawable is read back after setImageResource so the person icon itself can
                // be tinted with the anonymous icon color.
                val icon: Drawable = holder.binding.imageAvatar.drawable
                val icColor: Int =
                    ContextCompat.getColor(
                        holder.binding.root.context,
                        R.color.pulsate_anonymous_talk_icon_color
                    )
                icon.setColorFilter(icColor, PorterDuff.Mode.SRC_ATOP)
                // When the condition above is false, the image stays empty and visibility keeps
                // whatever value the recycled view had before.
                holder.binding.imageAvatar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills a short user bubble with the same steps, override order and anonymous-avatar rules as
     * createUserMessageView. Only the binding type differs.
     */
    private fun createShortUserMessageView(
        holder: TalkUserMessageShortViewHolder,
        message: PulsateMessage
    ) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = message.user.fullname +
                " sent message " + message.content
        holder.binding.textMessage.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_text_color
            )
        )
        holder.binding.textDate.text =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.contentDescription =
            DateUtils.getRelativeTimeSpanString(message.createdAt * 1000L)
        holder.binding.textDate.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_date_color
            )
        )
        if (mUseInitials) {
            holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
        }
        holder.binding.bubbleLayout.background.setColorFilter(
            ContextCompat.getColor(
                holder.binding.root.context,
                R.color.pulsate_thread_card_user_bubble_color
            ), PorterDuff.Mode.SRC_ATOP
        )
        if (mUseInitials) {
            if (mInitials == "") {
                holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
            } else {
                holder.binding.textAvatar.text = mInitials
            }
        }
        if (!message.user.avatar.startsWith("anony")) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                .load(message.user.avatar)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(holder.binding.imageAvatar)
        } else {
            Glide.with(mApplication).clear(holder.binding.imageAvatar)
            holder.binding.imageAvatar.setImageDrawable(null)
            if (!mUseInitials || mInitials == "" || mInitials == " " || mInitials == "UU" || mInitials == "U U") {
                holder.binding.imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
                val icon: Drawable = holder.binding.imageAvatar.drawable
                val icColor: Int = ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.pulsate_anonymous_talk_icon_color
                )
                icon.setColorFilter(icColor, PorterDuff.Mode.SRC_ATOP)
                holder.binding.imageAvatar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ends both subjects, so current subscribers get onComplete and later onNext calls are
     * ignored. It also disposes the init subscription. The adapter cannot create holders
     * afterwards, because the inflater is null.
     */
    fun clear() {
        mFeedItems.clear()
        mLayoutInflater = null
        mOnClickSubject.onComplete()
        mCardImpressionSubject.onComplete()
        mCompositeDisposable.clear()
    }

    /**
     * Each read builds a new chain over the same subject and delivers events on the main thread.
     */
    val onClickEvents: Observable<PulsateFeedClickEvent>
        get() = mOnClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    /**
     * Emits one impression per card or talk bind, delivered on the main thread, until clear()
     * completes the subject.
     */
    val cardImpressionEvents: Observable<PulsateCardImpression>
        get() = mCardImpressionSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sets the list of inbox feed item objects to be used by the recycler view
     *
     * @param feedDataObjects [List] containing list of [PulsateFeedItem]
     * objects
     */
    fun setFeedData(feedDataObjects: List<PulsateFeedItem>) {
        // Both lists are sorted with the same comparator before diffing. The caller's list is
        // sorted in place, so it must be mutable.
        Collections.sort(mFeedItems, PulsateInboxComparator())
        Collections.sort(feedDataObjects, PulsateInboxComparator())
        // calculateDiff runs synchronously against the current contents. It must run before
        // clear() and addAll, or the old side of the diff would already be empty.
        val diffResult = DiffUtil.calculateDiff(
            PulsateFeedDiffUtilCallback(mFeedItems, feedDataObjects)
        )
        mFeedItems.clear()
        mFeedItems.addAll(feedDataObjects)
        // Updates are dispatched only after the list is replaced, so the binds they trigger read
        // the new items.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Sets the list of inbox message item objects to be used by the recycler view
     *
     * @param inboxObjects [List] containing list of [PulsateMessage]
     * objects
     */
    fun setMessageData(inboxObjects: MutableList<PulsateMessage>) {
        // Same order as setFeedData, but with the message comparator and the thread diff callback.
        // The caller's list is again sorted in place.
        Collections.sort(mFeedItems, PulsateMessageComparator())
        Collections.sort(inboxObjects, PulsateMessageComparator())
        val diffResult = DiffUtil.calculateDiff(
            PulsateThreadDiffUtilCallback(mFeedItems, inboxObjects)
        )
        mFeedItems.clear()
        mFeedItems.addAll(inboxObjects)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Sets the feed item object to be used by the recycler view
     *
     * @param singleFeedItem the [PulsateFeedItem] object
     */
    fun setSingleItem(singleFeedItem: PulsateFeedItem?) {
        // The argument is appended only when nothing was recorded yet or the recorded item has
        // left the list. For example, after X is added, a call with Y does nothing while X is
        // still present. A null argument throws at the !! whenever this branch runs.
        if (mSingleFeedItem == null || !mFeedItems.contains(mSingleFeedItem)) {
            mSingleFeedItem = singleFeedItem
            mFeedItems.add(mSingleFeedItem!!)
            // indexOf returns the first equal element, so if an equal item was already in the
            // list, the notified position points at that earlier copy.
            notifyItemInserted(mFeedItems.indexOf(mSingleFeedItem))
        }
    }

    /**
     * Returns the live backing list itself, so it reflects every later change made by the setters
     * and by clear().
     */
    val feedObjects: List<PulsateFeedItem?>
        get() = mFeedItems

    /**
     * Each bind starts a slide-in animation on the row's main layout, so the animation replays
     * whenever a recycled loading row is bound again. The animation listener has empty callbacks.
     */
    class InboxItemLoadingViewHolder(val binding: ItemLoadMoreBinding) :
        PulsateViewHolder(binding.root) {
        fun bind() {
            val slideInBottom: Animation = AnimationUtils.loadAnimation(
                binding.root.context, R.anim.slid_in_from_bottom
            )
            slideInBottom.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.mainLayout.startAnimation(slideInBottom)
        }
    }

    /**
     * The end row keeps no reference to its binding, and its bind does nothing. It is also the
     * holder used for unknown view types.
     */
    class InboxItemEndViewHolder(binding: ItemInboxEndBinding) :
        PulsateViewHolder(binding.root) {
        fun bind() {
        }
    }

    /**
     * The four message holders only expose their binding; all filling is done by the
     * create*MessageView methods of the adapter.
     */
    class TalkUserMessageLongViewHolder(val binding: TalkUserMessageLongItemBinding) :
        PulsateViewHolder(binding.root)

    class TalkUserMessageShortViewHolder(val binding: TalkUserMessageShortItemBinding) :
        PulsateViewHolder(binding.root)

    class TalkAdminMessageLongViewHolder(val binding: TalkAdminMessageLongItemBinding) :
        PulsateViewHolder(binding.root)

    class TalkAdminMessageShortViewHolder(val binding: TalkAdminMessageShortItemBinding) :
        PulsateViewHolder(binding.root)

    /**
     * View-type codes returned by getItemViewType. The four inbox codes are public and the message
     * codes are private. Zero is the fallback for items of any other type.
     */
    companion object {
        const val INBOX_ITEM_NONE: Int = 0
        const val INBOX_ITEM_CARD: Int = 1
        const val INBOX_ITEM_TALK: Int = 2
        const val INBOX_ITEM_LOADING: Int = 3
        const val INBOX_ITEM_END: Int = 4
        private const val TALK_ITEM_USER_MESSAGE_LONG: Int = 5
        private const val TALK_ITEM_ADMIN_MESSAGE_LONG: Int = 6
        private const val TALK_ITEM_USER_MESSAGE_SHORT: Int = 7
        private const val TALK_ITEM_ADMIN_MESSAGE_SHORT: Int = 8
    }
}
