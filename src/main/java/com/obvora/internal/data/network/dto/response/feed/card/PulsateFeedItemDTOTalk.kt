/*
 * Maps a conversation inbox item from its nullable wire form to PulsateFeedItemTalk. The shared
 * fields come from the PulsateFeedItemDTO getters, and the reply flag, recent messages, admin and
 * user come from this class.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardAdminDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardUserDTO

/**
 * A talk (conversation) inbox item on the wire.
 */
data class PulsateFeedItemDTOTalk(
    @Expose
    @SerializedName("both_replied")
    var bothReplied: Boolean? = null,
    @Expose
    @SerializedName("last_messages")
    var lastMessages: List<PulsateCardLastMessageDTO>? = null,
    @Expose
    @SerializedName("admin")
    var admin: PulsateCardAdminDTO? = null,
    @Expose
    @SerializedName("user")
    var user: PulsateCardUserDTO? = null
) : PulsateFeedItemDTO() {

    /**
     * Never passes null on. Missing strings become empty, the times and the unread count 0,
     * bothReplied false, and lastMessages an empty list that keeps the wire order. A missing admin
     * or user is first replaced by an all-null DTO and then mapped, so the result always has both,
     * filled with empty strings.
     */
    override fun asDomainModel(): PulsateFeedItemTalk {
        return PulsateFeedItemTalk(
            guid = getGuid() ?: "",
            inboxItemGuid = getInboxItemGuid() ?: "",
            type = getType() ?: "",
            lastInteractionAt = getLastInteractionAt() ?: 0L,
            expiryAt = getExpiryAt() ?: 0L,
            userMessagesUnread = getUserMessagesUnread() ?: 0,
            bothReplied = bothReplied ?: false,
            lastMessages = lastMessages?.map { it.asDomainModel() } ?: ArrayList(),
            admin = (admin ?: PulsateCardAdminDTO()).asDomainModel(),
            user = (user ?: PulsateCardUserDTO()).asDomainModel()
        )
    }
}
