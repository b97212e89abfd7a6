/*
 * Converts a thread's messages response to PulsateGetMessage, mapping each message through
 * PulsateMessageDTO.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

/**
 * A thread's messages with its subject, guid and unread count.
 */
data class PulsateGetMessageDTO(
    @Expose @SerializedName("messages") var messages: List<PulsateMessageDTO>? = null,
    @Expose @SerializedName("subject") var subject: String? = null,
    @Expose @SerializedName("talk_guid") var talkGuid: String? = null,
    @Expose @SerializedName("user_messages_unread") var userMessagesUnread: Int? = null
) {
    /**
     * The arguments are positional: messages, subject, talkGuid, then the unread count. A missing
     * list gives an empty ArrayList, missing strings give empty ones and a missing count gives 0.
     */
    fun asDomainModel() = PulsateGetMessage(
        messages?.map { it.asDomainModel() } ?: ArrayList(),
        subject ?: "",
        talkGuid ?: "",
        userMessagesUnread ?: 0
    )
}
