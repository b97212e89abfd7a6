/*
 * Marks the end of the feed as a feed item whose itemType defaults to a fixed label.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOEnd

data class PulsateFeedItemEnd(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    override var userMessagesUnread: Int,
    val itemType: String = "PulsateInboxItemEnd",
) : PulsateFeedItem(guid, inboxItemGuid, type, lastInteractionAt, expiryAt, userMessagesUnread) {

    override fun asDTOModel(): PulsateFeedItemDTO {
        // Returns a new end DTO built with no arguments, so none of this item's base fields are
        // copied into it.
        return PulsateFeedItemDTOEnd()
    }
}
