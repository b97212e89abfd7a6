/*
 * Maps one inbox message, which is also a feed item, to its network DTO. The message fields,
 * including the nested admin and user converted by their own methods, go into the DTO constructor.
 * The feed-item fields are then assigned on the new object.
 */
package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO

/**
 * Represents a single message item in the Inbox feed
 */
data class PulsateMessage(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    override var userMessagesUnread: Int,
    val content: String,
    val createdAt: Long,
    val sender: String,
    val id: String,
    val companyName: String,
    val appName: String,
    val admin: PulsateMessageAdmin,
    val user: PulsateMessageUser
) : PulsateFeedItem(
    guid,
    inboxItemGuid,
    type,
    lastInteractionAt,
    expiryAt,
    userMessagesUnread
) {

    override fun asDTOModel(): PulsateMessageDTO {
        return PulsateMessageDTO(
            this.content,
            this.createdAt,
            this.sender,
            this.id,
            this.companyName,
            this.appName,
            this.admin.asDTOModel(),
            this.user.asDTOModel()
        ).apply {
            // The constructor call passes only message fields, so the inherited feed-item values
            // are set afterwards. Inside apply, the bare name refers to the DTO's property, so the
            // labelled this reads the model's value.
            guid = this@PulsateMessage.guid
            inboxItemGuid = this@PulsateMessage.inboxItemGuid
            type = this@PulsateMessage.type
            lastInteractionAt = this@PulsateMessage.lastInteractionAt
            expiryAt = this@PulsateMessage.expiryAt
            userMessagesUnread = this@PulsateMessage.userMessagesUnread
        }
    }
}
