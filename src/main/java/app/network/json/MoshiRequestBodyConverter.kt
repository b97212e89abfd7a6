package app.network.json

import app.buffers.WriteBuffer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonUtf8Writer
import okhttp3.MediaType
import okhttp3.u_2
import okio.ByteString
import retrofit2.Converter

/**
 * Serializes a value to a UTF-8 JSON request body by writing through the adapter straight into a
 * buffer, with no intermediate String.
 */
class MoshiRequestBodyConverter<T>(private val adapter: JsonAdapter<T>) : Converter<T, u_2> {
    companion object {
        val JSON_MEDIA_TYPE: MediaType = MediaType.a_2.a("application/json; charset=UTF-8")
    }

    override fun convert(value: T): u_2 {
        val buffer = WriteBuffer()
        val writer: JsonUtf8Writer = JsonUtf8Writer(buffer)
        adapter.toJson(writer, value)
        // Reading the buffer drains it, so each call builds its own buffer and writer.
        val string: ByteString = buffer.readByteString()
        return u_2(JSON_MEDIA_TYPE, string)
    }
}
