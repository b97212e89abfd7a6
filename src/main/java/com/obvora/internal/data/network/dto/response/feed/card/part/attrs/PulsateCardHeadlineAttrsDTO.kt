/*
 * A card text block whose type tag is text. asDomainModel turns a missing text into an empty
 * string.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs

data class PulsateCardHeadlineAttrsDTO(
    @Expose @SerializedName("text") var text: String? = null
) : PulsateCardAttrsDTO("text") {
    override fun asDomainModel() = PulsateCardHeadlineAttrs(text = text ?: "")
}
