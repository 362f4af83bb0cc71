package com.lormerix.tvdlite.app.data.model.other

/**
 * The answer of a link lookup: a status text, whether the lookup succeeded, and the links found
 * (possibly none).
 */
data class DownloadResponse(
    val status: String,
    val success: Boolean,
    val links: List<DownloadLink>
)
