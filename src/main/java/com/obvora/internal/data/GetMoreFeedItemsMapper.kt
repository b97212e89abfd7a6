/*
 * Wraps one fetched feed page as a feed state for the page number given at construction, with no
 * network error.
 */
package com.obvora.internal.data

import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.features.feed.feed.model.PulsateFeedState

class GetMoreFeedItemsMapper(private val page: Int) : (PulsateFeed) -> PulsateFeedState {
    override fun invoke(it: PulsateFeed): PulsateFeedState {
        return PulsateFeedState(
            mCurrentPage = page,
            mFeedItems = it.feedItems.toMutableList(),
            mNoMoreData = it.feedItems.isEmpty(),
            mPulsateNetworkState = PulsateNetworkState.NONE
        )
    }
}
