/*
 * Turns a card-attribute DTO back into JSON by reading its type string and asking Gson's context
 * to serialize it as the matching subclass. It chooses by that string, not by the object's runtime
 * class or by the keys the deserializer probes, so the string must agree with the class for the
 * right shape to come out.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO
import java.lang.reflect.Type

class PulsateCardAttrsSerializer : JsonSerializer<PulsateCardAttrsDTO> {
    override fun serialize(
        src: PulsateCardAttrsDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Five strings are recognised; any other, for example "video", goes to the empty attrs
        // branch, so an unknown type still produces output instead of an error.
        return when (src.type) {
            "call_to_action" -> {
                context.serialize(src, PulsateCardCallToActionAttrsDTO::class.java)
            }
            "text" -> {
                context.serialize(src, PulsateCardHeadlineAttrsDTO::class.java)
            }
            "image" -> {
                context.serialize(src, PulsateCardImageAttrsDTO::class.java)
            }
            "table" -> {
                context.serialize(src, PulsateCardTableAttrsDTO::class.java)
            }
            "admin_header_with_message" -> {
                context.serialize(src, PulsateCardAdminHeaderWithMessageAttrsDTO::class.java)
            }
            else -> {
                context.serialize(src, PulsateEmptyAttrsDTO::class.java)
            }
        }
    }
}
