/*
 * Deserializes a value only when the JSON element at the current position is a primitive, reading
 * it as a whole element through the JSON decoder, while the descriptor reports a string kind.
 */
package app.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

public object JsonPrimitiveSerializer : DeserializationStrategy<JsonPrimitive> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): JsonPrimitive {
        // The cast requires a JSON format decoder, so any other decoder fails with
        // ClassCastException before anything is read.
        val result = (decoder as JsonDecoder).decodeJsonElement()
        if (result is JsonPrimitive) return result
        // Arrays and objects end up here, but JSON null passes the check above because JsonNull is
        // a JsonPrimitive.
        throw SerializationException("Unexpected JSON element, expected JsonPrimitive, had ${result::class}\nJSON input: $result")
    }
}
