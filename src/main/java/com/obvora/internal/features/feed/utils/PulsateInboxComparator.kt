/*
 * Sorts inbox items so the latest lastInteractionAt comes first.
 */
package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/**
 * Orders inbox items newest interaction first.
 */
class PulsateInboxComparator : Comparator<PulsateFeedItem> {
    /**
     * The arguments are swapped to give descending order.
     */
    override fun compare(o1: PulsateFeedItem, o2: PulsateFeedItem): Int =
        o2.lastInteractionAt.compareTo(o1.lastInteractionAt)
}
