/*
 * Copies a message user's avatar and full name positionally, in that order, into the matching
 * network DTO.
 */
package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageUserDTO

data class PulsateMessageUser(
    val avatar: String,
    val fullname: String
) {
    fun asDTOModel(): PulsateMessageUserDTO = PulsateMessageUserDTO(
        this.avatar,
        this.fullname
    )
}
