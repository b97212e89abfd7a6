package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO

// Attributes of a card part that carries none; always serialized with the empty attrs type.
data class PulsateEmptyAttrs internal constructor(val type: String) : PulsateCardAttrs() {
    /**
     * The stored type is ignored here; the DTO always gets "attrs_empty", whatever value this
     * instance holds.
     */
    override fun asDTOModel(): PulsateEmptyAttrsDTO = PulsateEmptyAttrsDTO(type = "attrs_empty")
}
