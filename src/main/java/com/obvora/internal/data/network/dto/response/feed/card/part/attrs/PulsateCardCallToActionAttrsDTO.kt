/*
 * The button block of a card. It holds a label, the places it can lead to (a destination type,
 * app, URL or plain destination) and a list of in-app event values.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs

data class PulsateCardCallToActionAttrsDTO(
    @Expose @SerializedName("label") var label: String? = null,
    @Expose @SerializedName("destination_type") var destinationType: String? = null,
    @Expose @SerializedName("destination_app") var destinationApp: String? = null,
    @Expose @SerializedName("destination_url") var destinationUrl: String? = null,
    @Expose @SerializedName("destination") var destination: String? = null,
    @Expose @SerializedName("in_app_events") var inAppEvents: List<PulsateCardCallToActionInAppEventAttrsDTO>? = null
) : PulsateCardAttrsDTO("call_to_action") {
    /**
     * Every missing string becomes empty and a missing event list becomes an empty list. After
     * mapping, an absent destination cannot be told apart from an empty one.
     */
    override fun asDomainModel() = PulsateCardCallToActionAttrs(
        label = label ?: "",
        destinationType = destinationType ?: "",
        destinationApp = destinationApp ?: "",
        destinationUrl = destinationUrl ?: "",
        destination = destination ?: "",
        inAppEvents = inAppEvents?.map { it.asDomainModel() } ?: emptyList()
    )

    /**
     * Wraps a single event value. A null value maps to an empty string, so the event list never
     * holds null entries.
     */
    data class PulsateCardCallToActionInAppEventAttrsDTO(
        @Expose @SerializedName("value") var value: String? = null
    ) {
        fun asDomainModel() = PulsateCardCallToActionAttrs.PulsateCardCallToActionInAppEvent(value = value ?: "")
    }
}
