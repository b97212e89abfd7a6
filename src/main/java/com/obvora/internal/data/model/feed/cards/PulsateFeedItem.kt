/*
 * Base for feed item kinds, where guid, lastInteractionAt and userMessagesUnread are mutable and
 * each subclass supplies its own DTO conversion.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO

abstract class PulsateFeedItem (
    open var guid: String,
    open val inboxItemGuid: String,
    open val type: String,
    open var lastInteractionAt: Long,
    open val expiryAt: Long,
    open var userMessagesUnread: Int
) {
    abstract fun asDTOModel(): PulsateFeedItemDTO
}
