/*
 * The admin participant of a thread, with name, username, job title and avatar.
 */
package com.obvora.internal.data.model.feed.thread

data class PulsateCreateThreadAdmin(
    val jobTitle: String,
    val name: String,
    val username: String,
    val avatar: String
)
