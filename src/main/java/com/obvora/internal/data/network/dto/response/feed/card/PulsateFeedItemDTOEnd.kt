/*
 * Builds the end feed item: its guid is fixed when the DTO is created and carried into a
 * PulsateFeedItemEnd, while unset base fields become empty strings or zeros.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd

data class PulsateFeedItemDTOEnd(
    val itemType: String = "PulsateInboxItemEnd"
) : PulsateFeedItemDTO() {

    init {
        // Runs on every construction, so each instance gets this guid whatever itemType is passed.
        this.setGuid("PulsateInboxItemEnd")
    }

    override fun asDomainModel(): PulsateFeedItemEnd {
        return PulsateFeedItemEnd(
            guid = getGuid() ?: "",
            inboxItemGuid = getInboxItemGuid() ?: "",
            type = getType() ?: "",
            lastInteractionAt = getLastInteractionAt() ?: 0L,
            expiryAt = getExpiryAt() ?: 0L,
            userMessagesUnread = getUserMessagesUnread() ?: 0
        )
    }
}
