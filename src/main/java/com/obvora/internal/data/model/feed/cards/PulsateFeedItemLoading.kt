/*
 * Models a loading placeholder card in the feed. All of its fields are passed up to the shared
 * base type, and asDTOModel returns a new PulsateFeedItemDTOLoading built with no arguments, so
 * none of this item's values reach it.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOLoading

/**
 * The only property not passed on to the base constructor is itemType, which defaults to a fixed
 * tag.
 */
data class PulsateFeedItemLoading(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    override var userMessagesUnread: Int,
    val itemType: String = "PulsateInboxItemLoading"
) : PulsateFeedItem(
    guid = guid,
    inboxItemGuid = inboxItemGuid,
    type = type,
    lastInteractionAt = lastInteractionAt,
    expiryAt = expiryAt,
    userMessagesUnread = userMessagesUnread
) {

    override fun asDTOModel(): PulsateFeedItemDTO {
        return PulsateFeedItemDTOLoading()
    }
}
