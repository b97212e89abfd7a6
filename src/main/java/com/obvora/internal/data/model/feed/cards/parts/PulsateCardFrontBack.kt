/*
 * Models one card side by its type, position and attribute list, and converts it to a DTO with the
 * attributes included.
 */
package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO

data class PulsateCardFrontBack(
    val type: String,
    val position: Int,
    val attrs: List<PulsateCardAttrs>
) {
    fun asDTOModel() = PulsateCardFrontBackDTO(
        type = type,
        position = position,
        attrs = attrs.asDTOModel()
    )

    /**
     * Each attribute converts through its own subclass override, and list order is kept, so an
     * empty list gives an empty DTO list.
     */
    private fun List<PulsateCardAttrs>.asDTOModel(): List<PulsateCardAttrsDTO> {
        return this.map {
            it.asDTOModel()
        }
    }
}
