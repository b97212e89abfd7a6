/*
 * Copies an admin's job title, name, username and avatar positionally, in that order, into the
 * matching network DTO.
 */
package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageAdminDTO

data class PulsateMessageAdmin(
    val jobTitle: String,
    val name: String,
    val username: String,
    val avatar: String,
) {
    fun asDTOModel(): PulsateMessageAdminDTO = PulsateMessageAdminDTO(
        jobTitle,
        name,
        username,
        avatar
    )
}
