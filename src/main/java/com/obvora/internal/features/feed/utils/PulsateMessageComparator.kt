package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateMessage

/**
 * Orders thread messages oldest first, so the newest is at the bottom.
 */
class PulsateMessageComparator : Comparator<PulsateFeedItem> {
    override fun compare(o1: PulsateFeedItem, o2: PulsateFeedItem): Int = time(o1).compareTo(time(o2))

    private fun time(item: PulsateFeedItem): Long = if (item is PulsateMessage) item.createdAt else item.lastInteractionAt
}
