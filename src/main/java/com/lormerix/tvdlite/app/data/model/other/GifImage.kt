package com.lormerix.tvdlite.app.data.model.other

import java.io.Serializable
import java.util.Date

/**
 * One downloaded GIF as the viewer pages it (the extra "IMAGES_LIST" of GifViewerActivity): the
 * file [fileName] in [directory], its download's [uid] for the more menu's actions and its
 * [createdDate] for the date line.
 */
data class GifImage(
    val uid: String?,
    val fileName: String?,
    val directory: String?,
    val createdDate: Date?
) : Serializable
