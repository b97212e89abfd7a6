/*
 * Maps one message to PulsateMessage. Because it extends PulsateFeedItemDTO, the same JSON object
 * can also carry the inbox item fields, which arrive through the inherited getters.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO

/**
 * One message of a thread, as sent back by get_messages and create_message.
 */
data class PulsateMessageDTO(
    @Expose @SerializedName("content") var content: String? = null,
    @Expose @SerializedName("created_at") var createdAt: Long? = null,
    @Expose @SerializedName("sender") var sender: String? = null,
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("company_name") var companyName: String? = null,
    @Expose @SerializedName("app_name") var appName: String? = null,
    @Expose @SerializedName("admin") var admin: PulsateMessageAdminDTO? = null,
    @Expose @SerializedName("user") var user: PulsateMessageUserDTO? = null
) : PulsateFeedItemDTO() {
    /**
     * Every field gets a default: strings become empty, the two times 0L and the unread count 0. A
     * missing admin or user is replaced by an empty DTO before mapping, so the result always has
     * both parts, with empty strings instead of null.
     */
    override fun asDomainModel() = PulsateMessage(
        guid = getGuid() ?: "",
        inboxItemGuid = getInboxItemGuid() ?: "",
        type = getType() ?: "",
        lastInteractionAt = getLastInteractionAt() ?: 0L,
        expiryAt = getExpiryAt() ?: 0L,
        userMessagesUnread = getUserMessagesUnread() ?: 0,
        content = content ?: "",
        createdAt = createdAt ?: 0L,
        sender = sender ?: "",
        id = id ?: "",
        companyName = companyName ?: "",
        appName = appName ?: "",
        admin = (admin ?: PulsateMessageAdminDTO()).asDomainModel(),
        user = (user ?: PulsateMessageUserDTO()).asDomainModel()
    )
}
