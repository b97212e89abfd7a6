/*
 * Converts a mixed list of feed item DTOs into domain items, keeping only card, talk, loading and
 * end DTOs and letting each subclass build its own domain model.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd

/**
 * Extension function to convert list of DTOs to list of domain models
 */
fun List<PulsateFeedItemDTO>.asDomainModel(): List<PulsateFeedItem> {
    // Any other DTO subtype is dropped here, so the result can be shorter than the input, and an
    // empty input gives an empty list.
    return this.filter {
        it is PulsateFeedItemDTOCard ||
        it is PulsateFeedItemDTOTalk ||
        it is PulsateFeedItemDTOLoading ||
        it is PulsateFeedItemDTOEnd
    }.map {
        when (it) {
            is PulsateFeedItemDTOCard -> it.asDomainModel()
            is PulsateFeedItemDTOTalk -> it.asDomainModel()
            is PulsateFeedItemDTOLoading -> it.asDomainModel()
            is PulsateFeedItemDTOEnd -> it.asDomainModel()
            else -> PulsateFeedItemEnd("", "", "", 0L, 0L, 0)
        }
    }
}
