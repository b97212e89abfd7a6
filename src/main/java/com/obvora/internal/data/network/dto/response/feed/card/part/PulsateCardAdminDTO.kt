/*
 * The admin shown on an inbox card. asDomainModel turns each missing field into an empty string,
 * so PulsateCardAdmin never holds null.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin

data class PulsateCardAdminDTO(
    @Expose @SerializedName("job_title") var jobTitle: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("avatar") var avatar: String? = null
) {
    fun asDomainModel() = PulsateCardAdmin(jobTitle = jobTitle ?: "", name = name ?: "", avatar = avatar ?: "")
}
