/*
 * Holds one message thread's summary: subject, unread count, latest message and its sender, plus
 * both participants.
 */
package com.obvora.internal.data.model.feed.thread

data class PulsateCreateThread(
    val guid: String,
    val lastMessageSender: String,
    val subject: String,
    val userMessagesUnread: Int,
    val lastMessage: String,
    val lastMessageAt: Long,
    val bothReplied: Boolean,
    val admin: PulsateCreateThreadAdmin,
    val user: PulsateCreateThreadUser
)
