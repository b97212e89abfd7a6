/*
 * The table block of a card, built from label and value rows that are mapped in their wire order.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardTableAttrs

data class PulsateCardTableAttrsDTO(
    @Expose @SerializedName("rows") var rows: List<PulsateCardTableRowAttrsDTO>? = null
) : PulsateCardAttrsDTO("table") {
    override fun asDomainModel() = PulsateCardTableAttrs(rows = rows?.map { it.asDomainModel() } ?: emptyList())

    /**
     * One row of the table. A missing label or value becomes an empty string, and a missing rows
     * list maps to an empty table.
     */
    data class PulsateCardTableRowAttrsDTO(
        @Expose @SerializedName("label") var label: String? = null,
        @Expose @SerializedName("value") var value: String? = null
    ) {
        fun asDomainModel() = PulsateCardTableAttrs.PulsateCardTableRow(label = label ?: "", value = value ?: "")
    }
}
