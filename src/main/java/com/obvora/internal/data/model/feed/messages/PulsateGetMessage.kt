/*
 * Converts a whole conversation model into its network DTO. Each message is converted through its
 * own method, and the subject, talk GUID and unread count are copied unchanged.
 */
package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO

/**
 * Represents a complete message conversation between a User and an System Admin
 */
data class PulsateGetMessage(
    val messages: List<PulsateMessage>,
    val subject: String,
    val talkGuid: String,
    val userMessagesUnread: Int
) {

    fun asDTOModel(): PulsateGetMessageDTO {
        return PulsateGetMessageDTO(
            asDTOModel(this.messages),
            this.subject,
            this.talkGuid,
            this.userMessagesUnread
        )
    }

    /**
     * The result keeps the order of the input list, and an empty list gives an empty DTO list.
     */
    private fun asDTOModel(messages: List<PulsateMessage>): List<PulsateMessageDTO> {
        return messages.map { it.asDTOModel() }
    }
}
