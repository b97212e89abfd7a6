package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs

/**
 * One block of a card side on the wire. type is fixed per subclass (the JSON carries none) and picks the serializer.
 */
abstract class PulsateCardAttrsDTO(val type: String) {
    abstract fun asDomainModel(): PulsateCardAttrs
}
