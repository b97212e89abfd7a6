/*
 * Holds an image part's name, layout, URL, width and height, and converts them into the network
 * DTO, passing every value through unchanged, including both integer dimensions.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO

data class PulsateCardImageAttrs internal constructor(
    val name: String,
    val layout: String,
    val imageUrl: String,
    val width: Int,
    val height: Int
): PulsateCardAttrs() {
    override fun asDTOModel() = PulsateCardImageAttrsDTO(
        name = name,
        layout = layout,
        imageUrl = imageUrl,
        width = width,
        height = height
    )
}
