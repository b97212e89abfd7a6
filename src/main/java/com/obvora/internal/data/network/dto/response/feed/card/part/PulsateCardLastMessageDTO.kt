/*
 * One recent message previewed on a talk card. asDomainModel replaces a missing content or sender
 * with an empty string and a missing createdAt with 0.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage

data class PulsateCardLastMessageDTO(
    @Expose @SerializedName("content") var content: String? = null,
    @Expose @SerializedName("created_at") var createdAt: Long? = null,
    @Expose @SerializedName("sender") var sender: String? = null
) {
    fun asDomainModel() = PulsateCardLastMessage(content = content ?: "", createdAt = createdAt ?: 0L, sender = sender ?: "")
}
