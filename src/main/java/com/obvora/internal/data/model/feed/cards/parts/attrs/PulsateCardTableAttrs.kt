/*
 * Holds a table part as label and value rows and converts it to the network DTO, turning each row
 * into a row DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO

data class PulsateCardTableAttrs internal constructor(
    val rows: List<PulsateCardTableRow>
): PulsateCardAttrs() {
    override fun asDTOModel() = PulsateCardTableAttrsDTO(
        rows = rows.asDTOModel()
    )

    data class PulsateCardTableRow internal constructor(
        val label: String,
        val value: String
    ) {
        fun asDTOModel() = PulsateCardTableAttrsDTO.PulsateCardTableRowAttrsDTO(
            label = label,
            value = value
        )
    }

    /**
     * Keeps the row count and order; a table with no rows yields an empty list.
     */
    private fun List<PulsateCardTableRow>.asDTOModel() = map { it.asDTOModel() }
}
