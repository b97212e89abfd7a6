/*
 * Models a conversation card that adds reply state, recent messages, an admin and a user to the
 * shared base fields. createEmptySelf builds a blank instance with empty strings, zero times and
 * counts, no messages and bothReplied set to true. asDTOModel turns the card into its network form
 * by converting each nested part through that part's own asDTOModel, then copying the six base
 * fields onto the result.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO

data class PulsateFeedItemTalk(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    override var userMessagesUnread: Int,
    val bothReplied: Boolean,
    val lastMessages: List<PulsateCardLastMessage>,
    val admin: PulsateCardAdmin,
    val user: PulsateCardUser
) : PulsateFeedItem(
    guid,
    inboxItemGuid,
    type,
    lastInteractionAt,
    expiryAt,
    userMessagesUnread
) {

    companion object {

        fun createEmptySelf(): PulsateFeedItemTalk {
            val lastInteractionAt = 0L
            val expiryAt = 0L
            val userMessagesUnread = 0
            // The message list is built with mutableListOf, but the card exposes it only as a
            // read-only List.
            return PulsateFeedItemTalk(
                guid = "",
                inboxItemGuid = "",
                type = "",
                lastInteractionAt = lastInteractionAt,
                expiryAt = expiryAt,
                userMessagesUnread = userMessagesUnread,
                bothReplied = true,
                lastMessages = mutableListOf(),
                admin = PulsateCardAdmin("", "", ""),
                user = PulsateCardUser("", "")
            )
        }
    }

    override fun asDTOModel(): PulsateFeedItemDTOTalk {
        return PulsateFeedItemDTOTalk(
            bothReplied = bothReplied,
            lastMessages = lastMessages.asDTOModel(),
            admin = admin.asDTOModel(),
            user = user.asDTOModel()
        ).also {
            // The DTO constructor here receives only the card-specific values, so the base fields
            // are set afterwards; dropping any of these lines leaves that field as the constructor
            // set it.
            it.guid = guid
            it.inboxItemGuid = inboxItemGuid
            it.type = type
            it.lastInteractionAt = lastInteractionAt
            it.expiryAt = expiryAt
            it.userMessagesUnread = userMessagesUnread
        }
    }

    /**
     * Converts each message in order, so an empty list gives an empty list.
     */
    private fun List<PulsateCardLastMessage>.asDTOModel(): List<PulsateCardLastMessageDTO> {
        return this.map { it.asDTOModel() }
    }
}
