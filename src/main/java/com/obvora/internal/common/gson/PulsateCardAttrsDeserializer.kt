/*
 * Chooses which concrete card-attribute DTO a JSON object becomes by testing for one telling key,
 * then passes the same object back to Gson's context to build that subclass. The keys are tried in
 * a fixed order and the first hit wins, so an object holding both "admin" and "text" becomes the
 * admin-header type, not the headline. An object with none of the five keys becomes the empty
 * attrs type rather than failing.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO
import java.lang.reflect.Type

class PulsateCardAttrsDeserializer : JsonDeserializer<PulsateCardAttrsDTO> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateCardAttrsDTO {
        // Anything other than a JSON object, such as an array, makes asJsonObject throw
        // IllegalStateException.
        val jsonObject = json.asJsonObject
        return when {
            jsonObject.has("admin") -> {
                context.deserialize(jsonObject, PulsateCardAdminHeaderWithMessageAttrsDTO::class.java)
            }
            // Only the key's presence is tested, not its value, so "text": null still selects the
            // headline type.
            jsonObject.has("text") -> {
                context.deserialize(jsonObject, PulsateCardHeadlineAttrsDTO::class.java)
            }
            jsonObject.has("image_url") -> {
                context.deserialize(jsonObject, PulsateCardImageAttrsDTO::class.java)
            }
            jsonObject.has("rows") -> {
                context.deserialize(jsonObject, PulsateCardTableAttrsDTO::class.java)
            }
            jsonObject.has("destination") -> {
                context.deserialize(jsonObject, PulsateCardCallToActionAttrsDTO::class.java)
            }
            else -> {
                context.deserialize(jsonObject, PulsateEmptyAttrsDTO::class.java)
            }
        }
    }
}
