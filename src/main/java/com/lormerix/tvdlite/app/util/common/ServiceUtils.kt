package com.lormerix.tvdlite.app.util.common

import android.content.Context
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.context.startDownload

/**
 * Starts the download service on a download (Context.startDownload).
 */
object ServiceUtils {
    @JvmStatic
    fun startDownloadService(context: Context, progress: Progress) = context.startDownload(progress)
}
