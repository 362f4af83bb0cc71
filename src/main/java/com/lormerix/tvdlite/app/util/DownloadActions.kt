package com.lormerix.tvdlite.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.GifImage
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.details.DownloadDetailsDialog
import com.lormerix.tvdlite.app.ui.main.dialog.details.DownloadDetailsDialogArgs
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialog
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialogArgs
import com.lormerix.tvdlite.app.ui.player.GifViewerActivity
import com.lormerix.tvdlite.app.ui.player.VideoPlayerActivity
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.openPlayer
import com.lormerix.tvdlite.app.util.context.shareDownload
import com.lormerix.tvdlite.app.util.context.shareText
import com.lormerix.tvdlite.app.util.context.startDownload
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import java.util.Date
import java.util.UUID

/**
 * What the app does with a download or a link: open it (another app's player, or the inbuilt
 * video player or viewer for GIFs and images), share it, download it again, show its links or details,
 * and the intents of a finished download's notification (play the file, open the app).
 */
object DownloadActions {
    /** The same actions for callers that ask for an instance. */
    val instance: DownloadActions get() = this

    /** The notification's play action: the downloaded file in an app that views its type. */
    @JvmStatic
    fun createPlayIntent(context: Context, repository: DownloadRepositoryContract, progress: Progress): Intent {
        val directory = progress.directory ?: repository.getDefaultDirectory()
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(fileUri(context, repository, directory, progress.fileName), progress.fileType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** The notification's open action: the app, on its downloads. */
    @JvmStatic
    fun createDownloadIntent(context: Context, repository: DownloadRepositoryContract, progress: Progress): Intent =
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /** The first download in another app's player. */
    fun openWithDefaultPlayer(context: Context, repository: DownloadRepositoryContract, vararg downloads: DownloadData) {
        downloads.firstOrNull()?.let { context.openPlayer(repository.getDownloadFile(it), it.fileType) }
    }

    /** The downloads in the inbuilt viewer, from the first; a video in the app's video player. */
    fun openInPlayer(context: Context, repository: DownloadRepositoryContract, vararg downloads: DownloadData) {
        val first = downloads.firstOrNull() ?: return
        if (first.fileType?.startsWith("video/") == true) {
            val uri = fileUri(context, repository, first.directory ?: repository.getDefaultDirectory(), first.fileName)
            context.startActivity(
                Intent(context, VideoPlayerActivity::class.java)
                    .putExtra("MEDIA_URL", uri.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        val images = ArrayList(downloads.map {
            GifImage(it.uid, it.fileName, repository.getDownloadFile(it).parent, it.createdDate)
        })
        context.startActivity(
            Intent(context, GifViewerActivity::class.java)
                .putExtra("IMAGES_LIST", images)
                .putExtra("POSITION", 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun playVideo(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        openWithDefaultPlayer(context, repository, download)

    fun openVideo(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        openWithDefaultPlayer(context, repository, download)

    fun openFile(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        openInPlayer(context, repository, download)

    fun openOther(context: Context, repository: DownloadRepositoryContract, download: DownloadData) =
        openInPlayer(context, repository, download)

    /** The link's post (its source page) in the browser. */
    fun loadDetails(context: Context, link: DownloadLink, loading: (Boolean) -> Unit) {
        loading(true)
        context.openBrowser(link.sourceUrl ?: link.link)
        loading(false)
    }

    /** The link's URL to another app as text; done runs once it is handed over. */
    fun shareLink(context: Context, link: DownloadLink, done: () -> Unit) {
        context.shareText(link.link, null)
        done()
    }

    /** A media URL to another app as text (the viewer asks for no file: asFile is false). */
    fun shareUrl(context: Context, url: String, loading: (Boolean) -> Unit, asFile: Boolean) {
        context.shareText(url, null)
    }

    /** The download again, under its own row, name and directory. */
    fun startDownload(context: Context, download: DownloadData, loading: (Boolean) -> Unit) {
        loading(true)
        context.startDownload(
            Progress(
                url = download.url, fileName = download.fileName, fileType = download.fileType,
                totalSize = download.totalSize, uid = download.uid ?: UUID.randomUUID().toString(),
                duration = download.duration, createdDate = download.createdDate ?: Date(),
                sourceUrl = download.sourceUrl, source = download.source, resolution = download.resolution,
                downloadId = download.id, directory = download.directory, thumbnailUrl = download.thumbnailUrl,
                userId = download.userId, screenName = download.screenName
            )
        )
        loading(false)
    }

    /** The viewer's links dialog: it has no nav host for the rename dialog, so a chosen link downloads at once (auto). */
    fun showDownloadLinks(fragmentManager: FragmentManager, links: Array<DownloadLink>?) {
        DownloadLinksDialog().apply { arguments = DownloadLinksDialogArgs(auto = true, links = links).toBundle() }
            .show(fragmentManager, "DownloadLinksDialog")
    }

    /** A download to another app: a document tree's by its document's URI, a path's as ContextUtils shares it. */
    fun shareDownload(context: Context, repository: DownloadRepositoryContract, download: DownloadData) {
        val directory = download.directory ?: repository.getDefaultDirectory()
        if (!FileUtils.isTreeUri(Uri.parse(directory))) {
            return context.shareDownload(repository.getDownloadFile(download), download.fileType, null)
        }
        val share = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, fileUri(context, repository, directory, download.fileName))
            .setType(download.fileType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)))
    }

    fun showDetailsDialog(fragmentManager: FragmentManager, download: DownloadData) {
        DownloadDetailsDialog().apply {
            arguments = DownloadDetailsDialogArgs(download.id, download.fileName, download).toBundle()
        }.show(fragmentManager, "DownloadDetailsDialog")
    }

    /** A file of a directory (a path or a document tree) as a URI another app may read. */
    private fun fileUri(context: Context, repository: DownloadRepositoryContract, directory: String, fileName: String): Uri {
        if (FileUtils.isTreeUri(Uri.parse(directory))) {
            repository.getDocumentFile(directory, fileName)?.let { return it.uri }
        }
        val file = repository.getFile(directory, fileName)
        return try {
            FileProvider.getUriForFile(context, "com.lormerix.tvdlite.provider", file)
        } catch (e: IllegalArgumentException) {
            // outside the provider's paths
            Uri.fromFile(file)
        }
    }
}
