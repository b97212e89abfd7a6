/*
 * Holds a card's last message with its content, sender and createdAt value, and copies each field
 * unchanged into the matching DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO

data class PulsateCardLastMessage(
    val content: String,
    val createdAt: Long,
    val sender: String
) {
    fun asDTOModel() = PulsateCardLastMessageDTO(
        content = content,
        createdAt = createdAt,
        sender = sender
    )
}
