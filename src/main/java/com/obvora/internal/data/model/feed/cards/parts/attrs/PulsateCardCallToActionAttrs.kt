/*
 * Holds the attributes of a card's call-to-action part, which are its label, its destination
 * fields and its in-app events, and converts them into the network DTO form. Conversion runs top
 * down: each string field is copied unchanged, then every nested event is mapped to its own event
 * DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO

data class PulsateCardCallToActionAttrs internal constructor(
    val label: String,
    val destinationType: String,
    val destinationApp: String,
    val destinationUrl: String,
    val destination: String,
    val inAppEvents: List<PulsateCardCallToActionInAppEvent>
): PulsateCardAttrs() {

    override fun asDTOModel(): PulsateCardCallToActionAttrsDTO {
        return PulsateCardCallToActionAttrsDTO(
            label = label,
            destinationType = destinationType,
            destinationApp = destinationApp,
            destinationUrl = destinationUrl,
            destination = destination,
            inAppEvents = inAppEvents.asDomainModel(),
        )
    }
    data class PulsateCardCallToActionInAppEvent internal constructor(
        val value: String,
    ) {
        fun asDTOModel() = PulsateCardCallToActionAttrsDTO.PulsateCardCallToActionInAppEventAttrsDTO(
            value = value
        )
    }

    /**
     * Converts each event through its asDTOModel in list order, so the DTO list keeps the same
     * length and order; an empty list yields an empty list.
     */
    private fun List<PulsateCardCallToActionInAppEvent>.asDomainModel() =
        map { it.asDTOModel() }
}
