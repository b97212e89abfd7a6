/*
 * The sender details on a message. asDomainModel passes the avatar and then the full name by
 * position, each empty when missing.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateMessageUser

data class PulsateMessageUserDTO(
    @Expose @SerializedName("avatar") var avatar: String? = null,
    @Expose @SerializedName("fullname") var fullname: String? = null
) {
    fun asDomainModel() = PulsateMessageUser(avatar ?: "", fullname ?: "")
}
