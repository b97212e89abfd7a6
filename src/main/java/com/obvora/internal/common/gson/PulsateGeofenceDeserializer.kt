/*
 * Builds a geofence DTO by hand from a JSON object, reading each field directly and splitting the
 * location array into its two coordinates.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import java.lang.reflect.Type

class PulsateGeofenceDeserializer : JsonDeserializer<PulsateGeofenceDTO> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateGeofenceDTO {
        // Every key is required: a missing one gives null and the asString or asInt call throws; a
        // location of [-0.12, 51.5] gives longitude -0.12 and latitude 51.5.
        val jsonObject = json.asJsonObject
        // "location" holds [longitude, latitude]
        return PulsateGeofenceDTO(
            guid = jsonObject.get("guid").asString,
            type = jsonObject.get("type").asString,
            name = jsonObject.get("name").asString,
            radius = jsonObject.get("radius").asInt,
            latitude = (jsonObject["location"] as JsonArray)[1].asDouble,
            longitude = (jsonObject["location"] as JsonArray)[0].asDouble,
        )
    }
}
