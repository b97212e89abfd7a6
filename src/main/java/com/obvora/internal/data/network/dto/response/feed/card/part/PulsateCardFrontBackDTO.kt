/*
 * Converts one side section of a card, mapping each of its blocks through that block's own
 * asDomainModel.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO

/**
 * One side section of a card: its type, position and blocks.
 */
data class PulsateCardFrontBackDTO(
    @Expose @SerializedName("type") var type: String? = null,
    @Expose @SerializedName("position") var position: Int? = null,
    @Expose @SerializedName("attrs") var attrs: List<PulsateCardAttrsDTO>? = null
) {
    /**
     * A missing type becomes empty, a missing position 0 and missing attrs an empty list. The
     * mapped blocks keep their wire order.
     */
    fun asDomainModel() = PulsateCardFrontBack(
        type = type ?: "",
        position = position ?: 0,
        attrs = attrs?.map { it.asDomainModel() } ?: emptyList()
    )
}
