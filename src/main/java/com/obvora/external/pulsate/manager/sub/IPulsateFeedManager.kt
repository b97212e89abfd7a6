package com.obvora.external.pulsate.manager.sub

import android.view.View
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedState

/**
 * Queries take an IPulsateValueListener rather than returning, so results may be delivered later
 * and off the calling thread.
 */
interface IPulsateFeedManager {
    fun setOnInboxRightButtonClickListener(onClickListener: View.OnClickListener?)
    /**
     * Notified when the feed is opened for a user who is not authorized.
     */
    fun setUserUnauthorizedListener(pulsateUserUnauthorizedListener: IPulsateUserUnauthorizedListener?)
    /**
     * The flag decides whether showFeed opens the feed or the unauthorized path applies.
     */
    fun setUserAuthorized(userAuthorized: Boolean)
    fun isUserAuthorized(pulsateValueListener: IPulsateValueListener<Boolean>?)
    fun isUseInitialsEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?)

    /**
     * Represents the method to use in case when the user is not logged in (unauthorized)
     */
    fun showLastUnauthorizedMessage()
    fun showFeed()

    /**
     * Represents the method to handle click on each item to trigger appropriate action
     */
    fun handleFeedClick(pulsateFeedItem: PulsateFeedItem, index: Int)

    /**
     * Represents the method to set if new thread can be made
     */
    fun setNewThreadButtonEnabled(enabled: Boolean)

    /**
     * Represents the method to get if user can create new thread, otherwise the button should
     * be hidden in case the function returns false.
     */
    fun isNewThreadButtonEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?)

    /**
     * Represents the method to get posts (in page by page manner)
     */
    fun getFeed(page: Int, pulsateValueListener: IPulsateValueListener<PulsateFeedState>?)
    /**
     * Pairs with isUseInitialsEnabled, which reports the stored choice asynchronously.
     */
    fun useInitialsForUserAvatar(useInitials: Boolean)
}
