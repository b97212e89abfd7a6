package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack

/**
 * Orders the sections of a card side by their position.
 */
class PulsateCardPartComparator : Comparator<PulsateCardFrontBack> {
    override fun compare(o1: PulsateCardFrontBack, o2: PulsateCardFrontBack): Int = o1.position.compareTo(o2.position)
}
