/*
 * Retrofit request-body converter: it serializes a value with the given Moshi adapter into an okio
 * Buffer and sends the bytes as UTF-8 JSON.
 */
package app.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.ByteString
import retrofit2.Converter

class MoshiRequestBodyConverter<T>(private val adapter: JsonAdapter<T>) : Converter<T, RequestBody> {
    companion object {
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer: JsonWriter = JsonWriter.of(buffer)
        adapter.toJson(writer, value)
        // Reading drains the buffer into a ByteString, so the JSON is never built as an
        // intermediate String.
        val string: ByteString = buffer.readByteString()
        return string.toRequestBody(JSON_MEDIA_TYPE)
    }
}
