package com.lormerix.tvdlite.app.util

import java.io.Serializable
import java.util.Date

/**
 * The outcome of one download as the download service broadcasts it for its notification: the
 * download's id, whether it needs only a plain notification, its title and message, its file type
 * and when it ended.
 */
data class DownloadResult(
    val id: String,
    val plain: Boolean,
    val title: String,
    val message: String,
    val fileType: String,
    val date: Date
) : Serializable
