package com.lormerix.tvdlite.app.util.context

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the notifications and the purchase report carry them: local time, to the second.
 */
object DateUtils2 {
    const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat(PATTERN, Locale.US).format(date)

    /** The date as a notification's timestamp: the same text as formatDate. */
    @JvmStatic
    fun fromDate(date: Date): String = formatDate(date)

    /** The date that formatDate wrote; null when the text is no such date. */
    @JvmStatic
    fun parseDate(text: String): Date? = try {
        SimpleDateFormat(PATTERN, Locale.US).parse(text)
    } catch (e: Exception) {
        null
    }
}
