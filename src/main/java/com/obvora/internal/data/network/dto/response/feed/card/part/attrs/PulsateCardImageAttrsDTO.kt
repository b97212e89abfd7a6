/*
 * The image block of a card, with its name, layout, URL, width and height.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs

data class PulsateCardImageAttrsDTO(
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("layout") var layout: String? = null,
    @Expose @SerializedName("image_url") var imageUrl: String? = null,
    @Expose @SerializedName("width") var width: Int? = null,
    @Expose @SerializedName("height") var height: Int? = null
) : PulsateCardAttrsDTO("image") {
    /**
     * A missing width or height becomes 0. When the server omits the size, the domain block
     * reports 0 × 0 rather than null, and missing strings become empty.
     */
    override fun asDomainModel() = PulsateCardImageAttrs(
        name = name ?: "",
        layout = layout ?: "",
        imageUrl = imageUrl ?: "",
        width = width ?: 0,
        height = height ?: 0
    )
}
