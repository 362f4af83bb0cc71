/*
 * Two of the entry points take a DownloadData row; the other two take the service's Progress
 * record, turn it into a completed row and hand it on. @JvmStatic lets Java code call all four as
 * static methods.
 */
package com.lormerix.tvdlite.app.util

import android.content.Context
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract

/**
 * Opens a downloaded video or GIF (DownloadActions), given its row or the service's record of a
 * finished download.
 */
object MediaViewer {
    /**
     * Another app's player opens the file by its type, through
     * DownloadActions.openWithDefaultPlayer.
     */
    @JvmStatic
    fun playVideo(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        DownloadActions.playVideo(context, repository, download)

    /**
     * The inbuilt viewer opens just this row; a row whose type starts with video/ goes to the
     * app's video player instead.
     */
    @JvmStatic
    fun showGif(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        DownloadActions.openFile(context, repository, download)

    /**
     * The record becomes a COMPLETED row first, so a finished download opens like a saved one.
     */
    @JvmStatic
    fun playVideoProgress(context: Context, repository: DownloadRepositoryContract, progress: Progress) =
        playVideo(context, repository, progress.toDownload())

    /**
     * The viewer gets one page, the converted row, at position 0.
     */
    @JvmStatic
    fun showGifProgress(context: Context, repository: DownloadRepositoryContract, progress: Progress) =
        showGif(context, repository, progress.toDownload())

    /** The row that the service wrote for a finished download. */
    private fun Progress.toDownload() = DownloadData(
        downloadId, url, fileName, fileType, 100, totalSize, totalSize, eTag, false, DownloadStatus.COMPLETED,
        createdDate, createdDate, directory, source, sourceUrl, duration, resolution, id, thumbnailUrl, userId,
        screenName
    )
}
