/*
 * Holds a card headline's text and converts it into its network DTO by copying the text unchanged.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO

data class PulsateCardHeadlineAttrs internal constructor(
    val text: String
): PulsateCardAttrs() {
    override fun asDTOModel() = PulsateCardHeadlineAttrsDTO(
        text = text
    )
}
