/*
 * Domain feed that converts itself to the network DTO, passing the unread count and categories
 * through and mapping each item with its own asDTOModel.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO

data class PulsateFeed(
    val totalUnread: Int,
    val categories: List<Any>,
    val feedItems: List<PulsateFeedItem>
){

    fun asDTOModel(): PulsateFeedDTO{
        return PulsateFeedDTO(
            totalUnread,
            categories,
            feedItems.asDTOModel()
        )
    }

    /**
     * Keeps item order, and an empty list yields an empty list.
     */
    private fun List<PulsateFeedItem>.asDTOModel(): List<PulsateFeedItemDTO> {
        return map {
            it.asDTOModel()
        }
    }
}
