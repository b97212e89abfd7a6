/*
 * Reads a feed item's "type" field and has Gson's context build a card DTO for "card" and a talk
 * DTO for everything else.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import java.lang.reflect.Type

class PulsateInboxItemDeserializer : JsonDeserializer<PulsateFeedItemDTO> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateFeedItemDTO {
        val jsonObject = json.asJsonObject
        // Any other value, including a different case such as "Card", falls to the talk branch; a
        // missing "type" key makes the lookup return null and asString throw.
        return if (jsonObject["type"].asString == "card") {
            context.deserialize(jsonObject, PulsateFeedItemDTOCard::class.java)
        } else {
            context.deserialize(jsonObject, PulsateFeedItemDTOTalk::class.java)
        }
    }
}
