package com.lormerix.tvdlite.app.util.context

import java.util.Date
import java.util.Locale

/** True for an http or https URL (surrounding blanks aside). */
fun String.isValidUrl(): Boolean = FileUtils.isValidUrl(this)

/**
 * The file extension that this names: the subtype of a MIME type ("mp4" for video/mp4), else the
 * text after the last dot of a file name; "" when there is none.
 */
fun String.getFileExtension(): String =
    if (contains('/')) FileUtils.getSubtype(this) ?: "" else FileUtils.getExtension(this)

/** Each word with its first letter in upper case, words split at blanks, '_' and '-'. */
fun String.toTitleCase(): String =
    split(' ', '_', '-').filter { it.isNotEmpty() }
        .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

fun Date.formatDate(): String = DateUtils2.formatDate(this)
