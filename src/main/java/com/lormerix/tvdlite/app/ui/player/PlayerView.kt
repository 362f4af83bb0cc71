package com.lormerix.tvdlite.app.ui.player

import android.content.Context
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.util.context.copyToClipboard
import java.io.File

/**
 * The viewer as PlayerViewModel sees it. GifViewerActivity implements the first group; the view
 * model's other names for the same jobs hand on to them.
 */
interface PlayerView {
    fun onHideSystemUi()

    fun showDownloadDialog(isDownloaded: Boolean)

    fun openSourceUrl(download: DownloadData)

    fun startDownloading(loading: Boolean)

    fun startDownload(download: DownloadData)

    fun showDetails(download: DownloadData)

    fun shareFile(file: File?, fileType: String, text: String? = null)

    fun showDownloadNotFound(resId: Int)

    /** The activity's own (ContextWrapper.getApplicationContext). */
    fun getApplicationContext(): Context

    fun setLoading(loading: Boolean) = startDownloading(loading)

    fun showDownloadLinks() = showDownloadDialog(false)

    fun showMessage(resId: Int) = showDownloadNotFound(resId)

    fun openFile(download: DownloadData) = openSourceUrl(download)

    fun copyUrl(download: DownloadData) = getApplicationContext().copyToClipboard(download.sourceUrl)
}
