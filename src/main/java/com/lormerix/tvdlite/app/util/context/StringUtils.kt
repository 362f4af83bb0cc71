package com.lormerix.tvdlite.app.util.context

import java.util.Date
import java.util.Locale

/** True for an http or https URL (surrounding blanks aside). */
fun String.isValidUrl(): Boolean = FileUtils.isValidUrl(this)

/** Each word with its first letter in upper case, words split at blanks, '_' and '-'. */
fun String.toTitleCase(): String =
    split(' ', '_', '-').filter { it.isNotEmpty() }
        .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

fun Date.formatDate(): String = DateUtils2.formatDate(this)
