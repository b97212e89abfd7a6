package json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

/** Reads and writes calendar dates as ISO dates, such as 2024-05-01. */
class DateAdapter {

    @ToJson
    fun toJson(date: LocalDate): String = date.toString()

    @FromJson
    fun fromJson(date: String): LocalDate = LocalDate.parse(date)
}
