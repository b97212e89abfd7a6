/*
 * Converts the new talk returned by the server into PulsateCreateThread. It reuses the message
 * admin and user DTOs for the wire form but builds the thread's own admin and user types field by
 * field.
 */
package com.obvora.internal.data.network.dto.response.feed.thread

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.feed.thread.PulsateCreateThreadAdmin
import com.obvora.internal.data.model.feed.thread.PulsateCreateThreadUser
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageAdminDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageUserDTO

/**
 * The talk created by create_talk.
 */
data class PulsateCreateThreadDTO(
    @Expose @SerializedName("guid") var guid: String? = null,
    @Expose @SerializedName("last_message_sender") var lastMessageSender: String? = null,
    @Expose @SerializedName("subject") var subject: String? = null,
    @Expose @SerializedName("user_messages_unread") var userMessagesUnread: Int? = null,
    @Expose @SerializedName("last_message") var lastMessage: String? = null,
    @Expose @SerializedName("last_message_at") var lastMessageAt: Long? = null,
    @Expose @SerializedName("both_replied") var bothReplied: Boolean? = null,
    @Expose @SerializedName("admin") var admin: PulsateMessageAdminDTO? = null,
    @Expose @SerializedName("user") var user: PulsateMessageUserDTO? = null
) {
    /**
     * The constructor is positional, so the argument order must match PulsateCreateThread. The
     * defaults are empty strings, 0 for the unread count, 0L for the last message time and false
     * for bothReplied.
     */
    fun asDomainModel(): PulsateCreateThread {
        // The local admin and user shadow the properties of the same name. A missing one becomes
        // an all-null DTO, and each of its fields falls back to an empty string below, so
        // PulsateCreateThreadAdmin and PulsateCreateThreadUser are always built.
        val admin = admin ?: PulsateMessageAdminDTO()
        val user = user ?: PulsateMessageUserDTO()
        return PulsateCreateThread(
            guid ?: "",
            lastMessageSender ?: "",
            subject ?: "",
            userMessagesUnread ?: 0,
            lastMessage ?: "",
            lastMessageAt ?: 0L,
            bothReplied ?: false,
            PulsateCreateThreadAdmin(admin.jobTitle ?: "", admin.name ?: "", admin.username ?: "", admin.avatar ?: ""),
            PulsateCreateThreadUser(user.avatar ?: "", user.fullname ?: "")
        )
    }
}
