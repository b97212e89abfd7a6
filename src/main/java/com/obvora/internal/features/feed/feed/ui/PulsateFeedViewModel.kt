package com.obvora.internal.features.feed.feed.ui

import com.obvora.internal.logError

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.feed.utils.PulsateInboxComparator

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.ArrayList
import java.util.Collections

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateFeedViewModel : ViewModel() {

    private var mShouldUpdateBadges = false
    private val mFeedUseCases: PulsateFeedUseCases = PulsateProvider.getDI().feedUseCases()
    private val mDataManager: PulsateDataManager = PulsateProvider.getDI().dataManager()
    private val mIsRefreshingLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    private var mFeedState = PulsateFeedState(-1, ArrayList(), false, PulsateNetworkState.NONE)
    private val mInboxStateLiveEvent: MutableLiveData<PulsateFeedState?> = MutableLiveData()

    private val mDestinationLiveEvent: PulsateLiveEvent<Pair<PulsateFeedItem?, Int?>> = PulsateLiveEvent()
    private val mNavigationDestinationLiveData = mDestinationLiveEvent

    /**
     * These two sentinel rows mark an in-flight page and the end of the feed; checks use list
     * contains, so the same instances must be added and removed.
     */
    private val mItemLoading: PulsateFeedItem = PulsateFeedItemLoading("Loading", "", "Loading", 0L, 0L, 0)
    private val mItemEnd: PulsateFeedItem = PulsateFeedItemEnd("End", "", "End", 0L, 0L, 0)
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; this scope is not
     * cancelled in onCleared.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mHandler = CoroutineExceptionHandler { _, exception ->
        PulsateProvider.logError(exception = exception)
    }

    /**
     * The first feed fetch starts as soon as the view model is created.
     */
    init {
        getFeedItems()
    }


    /**
     * Archive a given feed item
     */
    private fun archiveFeedItem(itemToRemove: PulsateFeedItem, position: Int, guid: String, type: String) {
        mDataManager.archiveInboxItem(campaign_guid = guid, type = type).subscribe(object : Observer<Any> {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                PulsateProvider.logError(exception = e)
            }

            override fun onNext(t: Any) {
                // Remove the item
                synchronized(mFeedState) {
                    // Position comes from the click event and may be stale after a refresh or an
                    // earlier archive, so it is bounds-checked and the guid re-compared before
                    // removing.
                    if (mFeedState.mFeedItems.size > position) {
                        val guid = mFeedState.mFeedItems.get(position).guid
                        if (guid == itemToRemove.guid) {
                            mFeedState.mFeedItems.removeAt(position)
                        }
                        // The list is republished even when the guid at that position no longer
                        // matches, so observers still get a fresh emission; the item is only
                        // removed if the position still holds the archived item.
                        mInboxStateLiveEvent.value = mFeedState

                        // Once archiving shrinks a non-empty list to three or fewer entries, the
                        // next page is requested so the feed does not look empty while more data
                        // exists; an emptied list does not trigger this.
                        if (!mFeedState.mFeedItems.isEmpty() && mFeedState.mFeedItems.size <= 3) {
                            getMoreFeedItems()
                        }
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

        })
    }

    private fun getFeedItems() {
        // Are we already fetching the feed?
        if (mIsRefreshingLiveData.value != null
            && mIsRefreshingLiveData.value!!
        ) {
            return
        }

        // Check if loading icon is already being shown
        if (mFeedState.mFeedItems.contains(mItemLoading)) {
            return
        }

        // We need to get the latest messages
        mIsRefreshingLiveData.setValue(true)
        mDataManager.feedForCurrentUser.subscribe(object : Observer<PulsateFeedState> {
            override fun onNext(t: PulsateFeedState) {
                // This locks on the current state object, but the next line replaces mFeedState,
                // so later callers lock a different instance than one still held here.
                synchronized(mFeedState) {
                    // The network data
                    var mInboxState = t

                    // Check if badge is marked as read locally
                    // This local read will override the data coming from network
                    updateStateUsingLocalData(mInboxState)

                    // Set the global state based on the network data
                    mFeedState = mInboxState

                    // Notify observers with updated data
                    mIsRefreshingLiveData.setValue(false)
                    mInboxStateLiveEvent.setValue(mFeedState)
                }
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                PulsateProvider.logError(exception = e)
                mIsRefreshingLiveData.setValue(false)
            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }
        })
    }

    private fun getInboxItem(oldFeedItem: PulsateFeedItem?, campaignGuid: String, type: String, setAsRead: Boolean) {
        mDataManager.getInboxItem(campaignGuid, type).subscribe(object : Observer<PulsateFeedItem> {
            override fun onNext(t: PulsateFeedItem) {
                val newFeedItem = t
                refreshItem(oldFeedItem, newFeedItem, setAsRead)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                PulsateProvider.logError(exception = e)
            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }
        })
    }

    private fun handleViewMoreCTA(card: PulsateFeedItemCard?) {
        val frontCallToActionAttrs = card?.getFrontCallToActionAttrs()
        val inAppEvents = frontCallToActionAttrs?.inAppEvents
        val inAppEventKeys: ArrayList<String> = ArrayList()
        if (inAppEvents != null) {
            for (index in inAppEvents.indices) {
                inAppEventKeys.add(inAppEvents[index].value)
            }
        }
        PulsateProvider.getDI().utils().handleCallToAction(PulsateConstants.CTAOrigin.FRONT_OF_CARD,
            card?.campaignGuid,
            "0",
            frontCallToActionAttrs?.destination,
            frontCallToActionAttrs?.destinationType,
            inAppEventKeys
        )
        // Only a back-of-card destination navigates inside the feed; other destinations are
        // handled by the call-to-action above.
        if (frontCallToActionAttrs?.destinationType == "card_back") {
            setNavigationDestination(Pair(card, R.id.action_pulsateFeedFragment_to_pulsateCardBackFragment))
        }
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_INBOX_MANAGER, PulsateLogTag.PULSATE_INBOX_MANAGER, message
        )
    }

    private fun onReplyClickFeedItem(position: Int) {
        synchronized(mFeedState) {
            // Do we have this position?
            if (mFeedState.mFeedItems.size > position) {
                mInboxStateLiveEvent.value = mFeedState
                val feedItemToMarkAsRead = mFeedState.mFeedItems[position]

                val badgeCount = feedItemToMarkAsRead.userMessagesUnread
                // Only a non-zero unread count changes the badge, so reopening an already read
                // thread does not send a zero change.
                if (badgeCount != 0) {
                    // Count has changed locally

                    // Remember that the badges need to be updated
                    mShouldUpdateBadges = true

                    // Update the badge count locally
                    PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(
                        feedItemToMarkAsRead.inboxItemGuid, -badgeCount
                    )

                    // Update the shared instance
                    feedItemToMarkAsRead.userMessagesUnread = 0
                }
            }
        }
    }

    private fun onViewMoreClickFeedItem(position: Int) {
        synchronized(mFeedState) {
            // Do we have this position?
            if (mFeedState.mFeedItems.size > position && mFeedState.mFeedItems[position] is PulsateFeedItemCard) {
                // The item at this position is checked above to be a card, so it is cast to a
                // card.
                val feedItemToMarkAsRead: PulsateFeedItemCard =
                    mFeedState.mFeedItems[position] as PulsateFeedItemCard

                // Should we mark this campaign as read?
                if (feedItemToMarkAsRead.isCampaignUnread) {
                    // Remember that the badges need to be updated
                    mShouldUpdateBadges = true

                    // Campaign has changed locally
                    feedItemToMarkAsRead.isCampaignUnread = false

                    // Update the badge count locally
                    PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(feedItemToMarkAsRead.guid, -1)
                }

                // Check what CTA needs to be run
                handleViewMoreCTA(feedItemToMarkAsRead)

                mInboxStateLiveEvent.value = mFeedState
            }
        }
    }

    /**
     * Update or refresh the item based on recent data
     */
    private fun refreshItem(
        oldItem: PulsateFeedItem?, newItem: PulsateFeedItem, setAsRead: Boolean
    ) {
        synchronized(mFeedState) {
            // Should we update badge count to 0 ?
            if (setAsRead) {
                // Subtracting the item's unread count before zeroing it brings the local badge
                // total down by exactly that amount, e.g. 3 unread gives a change of -3.
                PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(
                    newItem.guid, -newItem.userMessagesUnread
                )

                // Update the shared instance
                newItem.userMessagesUnread = 0
            }

            // Are we updating an existing item?
            if (oldItem != null) {
                var indexOfItem: Int

                // Get the old item position
                indexOfItem = mFeedState.mFeedItems.indexOf(oldItem)
                // indexOf returns -1 when the old item was replaced or removed meanwhile; no
                // entry is overwritten in that case.
                if (indexOfItem < 0 || indexOfItem > mFeedState.mFeedItems.size) {
                    // Weird scenario, but just handle it
                    indexOfItem = -1
                }

                // Refresh item
                if (indexOfItem >= 0 && mFeedState.mFeedItems.size > indexOfItem) {
                    // Any exception while setting the item is caught so a refresh does not
                    // crash.
                    try {
                        mFeedState.mFeedItems[indexOfItem] = newItem
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Sort list
                Collections.sort(mFeedState.mFeedItems, PulsateInboxComparator())

                // Update list and refresh
                mInboxStateLiveEvent.value = mFeedState
            } else {
                // We got a new item, add it at the top
                mFeedState.mFeedItems.add(0, newItem)

                // Update list and refresh
                mInboxStateLiveEvent.value = mFeedState
            }
        }
    }

    private fun setNavigationDestination(destination: Pair<PulsateFeedItem?, Int?>) {
        mDestinationLiveEvent.value = destination
    }

    private fun updateStateUsingLocalData(networkFeedState: PulsateFeedState) {
        // Get the local changes
        for ((key, _) in PulsateProvider.getDI().pulsateManager().pulsateFcmManager.localBadgeChanges.entries) {
            // Check if this entry is part of our list and mark as read
            for (pulsateFeedItem in networkFeedState.mFeedItems) {
                // We found the item by its guid
                // Mark the card as read
                if (pulsateFeedItem.guid == key) {
                    if (pulsateFeedItem is PulsateFeedItemCard) {
                        pulsateFeedItem.isCampaignUnread = false
                    }
                } else if (pulsateFeedItem.inboxItemGuid == key) {
                    // We found the item by the inbox item guid
                    // Clear the unread user messages
                    pulsateFeedItem.userMessagesUnread = 0
                }
            }
        }
    }

    fun getInboxStateLiveData(): LiveData<PulsateFeedState?>? {
        return mInboxStateLiveEvent
    }

    fun getMoreFeedItems() {
        // Check if loading icon is already being shown
        if (mFeedState.mFeedItems.contains(mItemLoading)) {
            return
        }

        // If we have no more data, then don't proceed
        if (mFeedState.mFeedItems.contains(mItemEnd)) {
            return
        }

        // Are we already fetching the feed?
        if (mIsRefreshingLiveData.value != null && mIsRefreshingLiveData.value!!) {
            return
        }
        // The loading row is appended before the request so the guard above rejects repeated
        // scroll-triggered calls until this page finishes.
        mFeedState.mFeedItems.add(mItemLoading)
        mInboxStateLiveEvent.setValue(mFeedState)
        // Pages are requested relative to the last page received; the initial state uses -1, so
        // the first request here asks for page 0 if no refresh has replaced it.
        mDataManager.getMoreFeedItems(mFeedState.mCurrentPage + 1)
            .subscribe(object : Observer<PulsateFeedState> {
                override fun onNext(t: PulsateFeedState) {
                    val mInboxState = t
                    synchronized(mFeedState) {
                        // Update state data based on new network data
                        mFeedState.mCurrentPage = mInboxState.mCurrentPage
                        mFeedState.mNoMoreData = mInboxState.mNoMoreData
                        mFeedState.mPulsateNetworkState = mInboxState.mPulsateNetworkState
                        mFeedState.mFeedItems.addAll(mInboxState.mFeedItems)

                        // Remove the loading item
                        mFeedState.mFeedItems.remove(mItemLoading)


                        // Have we reached the end of the inbox?
                        if (mFeedState.mNoMoreData || mInboxState.mFeedItems.size < 10) {
                            // Inbox has no more data
                            // Add the end item
                            mFeedState.mNoMoreData = true
                            mFeedState.mFeedItems.add(mItemEnd)
                        }

                        // Notify observers
                        mInboxStateLiveEvent.setValue(mFeedState)
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    PulsateProvider.logError(exception = e)
                    synchronized(mFeedState) {
                        mFeedState.mFeedItems.remove(mItemLoading)
                        mInboxStateLiveEvent.setValue(mFeedState)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }
            })
    }

    val navigationDestinationLiveData: LiveData<Pair<PulsateFeedItem?, Int?>>
        get() = mNavigationDestinationLiveData

    fun handlePulsateInboxClickEvent(event: PulsateFeedClickEvent) {
        if (event.mFeedItem is PulsateFeedItemCard) {
            val inboxItemCard = event.mFeedItem
            when (event.mEventType) {
                0 -> {
                    // Nothing to do for this event
                }
                1 -> {
                    // Handle user action
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    // The user action is recorded on the IO scope with an error handler, so a
                    // failure there is reported without cancelling sibling jobs.
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction.invoke(
                            inboxItemCard.campaignGuid, "card_delete", "campaign", false
                        )
                    }

                    archiveFeedItem(
                        inboxItemCard, event.mPosition, inboxItemCard.campaignGuid, "card"
                    )
                }
                2 -> {
                    // Handle user action
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction.invoke(
                            inboxItemCard.campaignGuid,
                            "card_front_button_click_reply",
                            "campaign",
                            false
                        )
                    }

                    // Mark item as read since we are opening it
                    onReplyClickFeedItem(event.mPosition)

                    // Set the navigation args
                    setNavigationDestination(
                        Pair(
                            inboxItemCard, R.id.action_pulsateFeedFragment_to_pulsateCardThreadFragment
                        )
                    )
                }
                3 -> {
                    // Handle user action
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction.invoke(
                            inboxItemCard.campaignGuid,
                            "card_front_button_click_one",
                            "campaign",
                            false
                        )
                    }

                    // Mark item as read since we are opening it
                    onViewMoreClickFeedItem(event.mPosition)
                }
                else -> {
                    log("Unknown event type: ${event.mEventType} for card")
                }
            }
        } else if (event.mFeedItem is PulsateFeedItemTalk) {
            val inboxTalkResponse = event.mFeedItem
            when (event.mEventType) {
                0 -> {
                    // Nothing to do for this event
                }
                1 -> {
                    // Handle user action
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction.invoke(
                            inboxTalkResponse.guid, "card_delete", "talk", false
                        )
                    }

                    archiveFeedItem(
                        inboxTalkResponse, event.mPosition, inboxTalkResponse.guid, "talk"
                    )
                }
                2 -> {
                    // Handle user action
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(mHandler) {
                        userUseCases.insertUserAction.invoke(
                            inboxTalkResponse.guid, "card_front_button_click_reply", "talk", false
                        )
                    }

                    // Mark item as read since we are opening it
                    onReplyClickFeedItem(event.mPosition)

                    // Set the navigation args
                    setNavigationDestination(
                        Pair(
                            inboxTalkResponse, R.id.action_pulsateFeedFragment_to_pulsateThreadFragment
                        )
                    )
                }
                else -> {
                    log("Unknown event type: ${event.mEventType} for talk")
                }
            }
        }
    }

    fun isRefreshingLiveData(): LiveData<Boolean?>? {
        return mIsRefreshingLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the disposables stops pending feed callbacks from touching state after the view
        // model is gone; the archive request is not tracked here.
        mCompositeDisposable.clear()
    }

    fun refreshFeed() {
        getFeedItems()
    }

    fun updateFeedItem(
        inboxItemGuid: String?, campaignGuid: String, type: String, markAsRead: Boolean
    ) {
        synchronized(mFeedState) {
            var oldFeedItem: PulsateFeedItem? = null

            // Sanity check
            if (inboxItemGuid == null || inboxItemGuid.isEmpty() || inboxItemGuid == "-1") {
                // Nothing to do
                return
            }

            // Loop through the items and get the one to update
            for (feedItem in mFeedState.mFeedItems) {
                // We found the item by the feed item guid
                if (feedItem.guid == inboxItemGuid) {
                    oldFeedItem = feedItem
                    break
                } else if (feedItem is PulsateFeedItemCard && feedItem.campaignGuid == inboxItemGuid) {
                    oldFeedItem = feedItem
                    break
                }
            }

            // Get the feed item and update
            getInboxItem(
                oldFeedItem, campaignGuid, type, markAsRead
            )
        }
    }
}
