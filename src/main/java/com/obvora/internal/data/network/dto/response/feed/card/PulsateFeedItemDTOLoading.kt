/*
 * Builds the loading feed item: its guid is fixed when the DTO is created and copied into a
 * PulsateFeedItemLoading, while unset base fields fall back to empty strings or zeros.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading

data class PulsateFeedItemDTOLoading (
    val itemType: String = "PulsateInboxItemLoading"
) : PulsateFeedItemDTO() {

    init {
        // Runs on every construction, so each instance gets this guid whatever itemType is passed.
        this.setGuid("PulsateInboxItemLoading")
    }

    override fun asDomainModel(): PulsateFeedItemLoading {
        return PulsateFeedItemLoading(
            guid = getGuid() ?: "",
            inboxItemGuid = getInboxItemGuid() ?: "",
            type = getType() ?: "",
            lastInteractionAt = getLastInteractionAt() ?: 0L,
            expiryAt = getExpiryAt() ?: 0L,
            userMessagesUnread = getUserMessagesUnread() ?: 0
        )
    }
}
