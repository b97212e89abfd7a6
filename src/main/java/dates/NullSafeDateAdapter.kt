/*
 * Moshi adapter for Date that passes JSON null through in both directions and otherwise converts
 * with the UTC millisecond pattern that format() builds.
 */
package dates

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Reads and writes dates as RFC 3339 timestamps in UTC, such as 2024-05-01T12:30:00.000Z. */
class NullSafeDateAdapter : JsonAdapter<Date>() {

    /**
     * A new formatter is made on each call because SimpleDateFormat keeps mutable state and is not
     * thread-safe.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun fromJson(reader: JsonReader): Date? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Date>() else format().parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: Date?) {
        writer.value(value?.let { format().format(it) })
    }
}
