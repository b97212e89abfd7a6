package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The two dates the contacts bridge compares (until when its saved contacts hold, and now), and now as text. */
object DateUtils {
    @JvmField
    var targetDate = Date()

    @JvmField
    var currentDate = Date()

    @JvmStatic
    fun currentDateString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
