/*
 * Backs the download-links dialog: it maps a duration to an auto-download setting, shares links,
 * opens finished files, and starts downloads by building a Progress and passing it to
 * context.startDownload. startDownload is the entry point. With a DownloadData in hand it restarts
 * that record under a fresh unique file name. Otherwise startDownloadService looks the URL up in
 * the repository inside the injected scope, then resumes, reports the file as already downloaded,
 * restarts the stored record or starts a new one. In those coroutine branches, view calls are
 * switched to Dispatchers.Main through withContext or showNotification.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links

import android.content.Context
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.app.util.context.startDownload
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.base.BaseViewModel
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadLinksViewModel(
    val context: Context,
    private val dataManager: DownloadRepositoryContract,
    billing: p.c.a.a.f_2,
    private val scope: CoroutineScope
) : BaseViewModel<DownloadLinkListener>(context, dataManager, billing) {
    /**
     * A duration of 0 (a GIF) selects the GIF download action, a positive one the video download
     * action, and a negative one yields null.
     */
    fun getDownloadAction(duration: Long) = when {
        duration == 0L -> dataManager.getAutoDownloadValue()
        duration > 0L -> dataManager.getAutoDownload()
        else -> null
    }

    fun onDismiss() {
        view?.dismiss()
    }

    fun shareLink(link: DownloadLink) {
        DownloadActions.shareLink(context, link) {
        }
    }

    fun openDownload(downloadData: DownloadData, context: Context) {
        // Only the MIME subtype is compared, ignoring case, so "video/MP4" goes to the player; a
        // null subtype is unequal and falls through to openFile.
        if ("mp4".equals(FileUtils.getMimeSubtype(downloadData.fileType), true)) {
            DownloadActions.playVideo(context, dataManager, downloadData)
        } else {
            DownloadActions.openFile(context, dataManager, downloadData)
        }
    }

    private fun startDownloadService(link: DownloadLink) {
        // This returns before the lookup finishes; all the work below runs later in the injected
        // scope.
        scope.launch {
            val data = dataManager.getByUrl(link.link)

            // The resume path is taken only when the setting is on and a record for this URL
            // exists; with resume off, a new download starts even if a record exists.
            if (dataManager.isResumeEnabled() && data != null) {
                val file = dataManager.getDownloadFile(data)
                // A record whose file is missing from disk is restarted from scratch with the
                // record's metadata instead of being resumed.
                if (file != null && file.exists()) {
                    // Partial bytes on disk are resumed; a completed record is handed to the view,
                    // and the already_downloaded toast closes the dialog.
                    if (data.status != DownloadStatus.COMPLETED) {
                        resumeDownload(data)
                    } else {
                        withContext(Dispatchers.Main) { view?.startDownload(data) }
                        showNotification(R.string.already_downloaded)
                    }
                } else {
                    startNewDownload(link, data)
                }
            } else {
                Timber.i("HomeViewModel: startDownloadService, link: $link")
                // Picks a file name that no stored download uses yet
                val newFilename = FileUtils.generateUniqueFileName(link.fileName) {
                    // The check's first value: a download in the default directory has the name.
                    dataManager.checkFilenameExists(it, dataManager.getDefaultDirectory()).first
                }
                Timber.i("HomeViewModel: startDownloadService, newFilename: $newFilename")
                // The download is saved to the default directory, the same one the name check
                // above searched, so the unique name holds where the file lands.
                val progress = Progress(
                    link.link,
                    newFilename,
                    link.contentType ?: "",
                    link.size,
                    UUID.randomUUID().toString(),
                    link.source,
                    link.sourceUrl,
                    link.duration,
                    link.name,
                    link.position,
                    dataManager.getDefaultDirectory(),
                    link.thumbnailUrl,
                    link.userId,
                    link.screenName
                )

                context.startDownload(progress)
                showNotification(R.string.download_in_progress)
            }
        }
    }

    /**
     * This keeps the stored record's id, uid, directory and file name, using the link's values
     * only where a record field is null.
     */
    internal suspend fun startNewDownload(
        link: DownloadLink,
        data: DownloadData
    ) {
        val progress = Progress(
            link.link,
            data.fileName ?: link.fileName,
            link.contentType ?: "",
            link.size,
            data.uid ?: UUID.randomUUID().toString(),
            data.duration,
            data.createdDate ?: Date(),
            data.sourceUrl,
            data.source,
            link.name,
            data.id,
            data.directory,
            data.thumbnailUrl ?: link.thumbnailUrl,
            data.userId ?: link.userId,
            data.screenName ?: link.screenName
        )

        context.startDownload(progress)
        showNotification(R.string.download_in_progress)
    }

    /**
     * The record must have a url and fileName; if either is null, the !! throws
     * NullPointerException inside the coroutine. Passing the stored values makes the resumed
     * download target the same file and record.
     */
    internal suspend fun resumeDownload(data: DownloadData) {
        Timber.d("RecentViewModel: resumingDownload: $data")
        val progress = Progress(
            data.url!!,
            data.fileName!!,
            data.fileType,
            data.totalSize,
            data.uid ?: UUID.randomUUID().toString(),
            data.duration,
            data.createdDate ?: Date(),
            data.sourceUrl,
            data.source,
            data.resolution,
            data.id,
            data.directory,
            data.thumbnailUrl,
            data.userId,
            data.screenName
        )

        context.startDownload(progress)
        showNotification(R.string.download_in_progress)
    }

    /**
     * Callers run in the background scope, so the view calls are moved to the main thread; each
     * call also dismisses the dialog after the toast.
     */
    internal suspend fun showNotification(message: Int = R.string.download_in_progress) {
        withContext(Dispatchers.Main) {
            view?.showToast(message)
            view?.dismiss()
        }
    }

    /**
     * The stored file name wins over the link's: with data.fileName null, link.fileName is used.
     * The unique name is computed before branching, although only the data branch uses it.
     */
    fun startDownload(link: DownloadLink, data: DownloadData?) {
        Timber.i("DownloadLinkViewModel: startDownloadService, link: $link")
        val filename = data?.fileName ?: link.fileName
        val newFilename = FileUtils.generateUniqueFileName(filename) {
            dataManager.checkFilenameExists(it, dataManager.getDefaultDirectory()).first
        }

        Timber.i("DownloadLinkViewModel: startDownloadService, newFilename: $newFilename")

        // The restart keeps the record's id and uid but takes the new unique file name; this
        // branch does not suspend, so the toast and startDownload run on the calling thread.
        if (data != null) {
            val progress = Progress(
                link.link,
                newFilename,
                link.contentType ?: "",
                link.size,
                data.uid ?: UUID.randomUUID().toString(),
                data.duration,
                data.createdDate ?: Date(),
                data.sourceUrl,
                data.source,
                link.name,
                data.id,
                data.directory,
                data.thumbnailUrl ?: link.thumbnailUrl,
                data.userId ?: link.userId,
                data.screenName ?: link.screenName
            )
            // Only a toast here; showNotification would also close the dialog.
            view?.showToast(R.string.download_in_progress)
            context.startDownload(progress)
        } else {
            // Without a record, startDownloadService queries the repository by URL to decide
            // whether to resume.
            startDownloadService(link)
        }
    }
}
