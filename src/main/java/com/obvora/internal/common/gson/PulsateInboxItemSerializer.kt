/*
 * Serializes a feed item as the card or talk DTO class, chosen by the same "type" string the inbox
 * deserializer tests.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import java.lang.reflect.Type

class PulsateInboxItemSerializer : JsonSerializer<PulsateFeedItemDTO> {
    override fun serialize(
        src: PulsateFeedItemDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The comparison is exact, so only "card" selects the card class and every other value is
        // written as a talk item.
        return if (src.type == "card") {
            context.serialize(src, PulsateFeedItemDTOCard::class.java)
        } else {
            context.serialize(src, PulsateFeedItemDTOTalk::class.java)
        }
    }
}
