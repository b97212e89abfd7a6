package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateEmptyAttrs

/**
 * A block the SDK does not know; kept so the card keeps its layout positions.
 */
class PulsateEmptyAttrsDTO(type: String = "attrs_empty") : PulsateCardAttrsDTO(type) {
    override fun asDomainModel() = PulsateEmptyAttrs(type = type)
}
