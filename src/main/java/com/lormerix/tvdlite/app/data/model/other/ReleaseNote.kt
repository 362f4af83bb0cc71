package com.lormerix.tvdlite.app.data.model.other

/**
 * One entry of the release notes: its index in the notes array, the title, and the longer text
 * shown by "show more" (null when the entry has none).
 */
data class ReleaseNote(
        val no: Int,
        val title: String,
        val body: String?,
        val bodyIsEmpty: Boolean
)
