/*
 * The user shown on a talk card. A missing avatar or full name maps to an empty string in
 * PulsateCardUser.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser

data class PulsateCardUserDTO(
    @Expose @SerializedName("avatar") var avatar: String? = null,
    @Expose @SerializedName("fullname") var fullname: String? = null
) {
    fun asDomainModel() = PulsateCardUser(avatar = avatar ?: "", fullname = fullname ?: "")
}
