/*
 * Backs a dialog that either renames a finished download or starts a download under a name the
 * user picks. When no DownloadLink is set, onRename renames the stored file. When a link is set,
 * it checks the name in a chosen directory and then restarts, resumes or newly starts a download,
 * with startDownloadService choosing among these from the repository record for the link's URL.
 * The form, the observable link and the download data are the state these paths share, and setting
 * the link fires linkObserver to refresh the loading and link flags. Results reach the user as a
 * main-thread toast plus closing the view, or as a message id placed on the form.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.rename

import android.content.Context
import android.widget.Toast
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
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
import p.c.a.a.f_2
import timber.log.Timber

/**
 * view comes from BaseViewModel and is used with safe calls, so closing or notifying is skipped
 * when no view is attached.
 */
class DownloadRenameViewModel constructor(
    val context: Context,
    private val dataManager: DownloadRepositoryContract,
    billing: f_2,
    private val scope: CoroutineScope
): BaseViewModel<RenameContract?>(context, dataManager, billing) {
    /**
     * Starts with id 0 and an empty name; onRename reads id, name, extension and path from it.
     */
    val form = DownloadForm(0L, "")
    /**
     * Whether this holds null picks onRename's branch: null renames an existing download, non-null
     * starts one.
     */
    val downloadLinkLiveData = ObservableField<DownloadLink?>()
    val downloadDataLiveData = ObservableField<DownloadData?>()
    val loadingLiveData = ObservableBoolean(false)
    val linkExistsLiveData = ObservableBoolean(false)
    val notificationLiveData = ObservableBoolean(false)

    /** The form under the name the dialog and its binding use. */
    val model: DownloadForm get() = form
    val isAdLoaded = MutableLiveData<Boolean>()
    val preferences = Preferences()

    /** The saved download settings the dialog shows. */
    inner class Preferences {
        /** The saved download directory as the dialog shows it. */
        val downloadDirectory: String?
            get() = FileUtils.normalizePath(dataManager.getDefaultDirectory())
    }

    // Keeps the loading and link flags in sync with the current link.
    private val linkObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender == downloadLinkLiveData) {
                // Loading is true only when a link is present and the repository reports an active
                // download; a set link with nothing active gives loading false and linkExists
                // true.
                loadingLiveData.set(downloadLinkLiveData.get() != null && dataManager.isDownloadActive())
                linkExistsLiveData.set(downloadLinkLiveData.get() != null)
            }
        }
    }

    init {
        // Registered once here, so every later set() on the link refreshes both flags; the initial
        // null fires nothing, which matches both flags starting false.
        downloadLinkLiveData.addOnPropertyChangedCallback(linkObserver)
    }

    /**
     * Passed to loadDetails as its progress callback; it only logs.
     */
    private fun loading(loading: Boolean) {
        Timber.d("DownloadRenameViewModel: $loading")
    }

    fun onRename() {
        // Repository work runs in the given scope; toasts and closing are switched to the main
        // thread.
        scope.launch {
            val link = downloadLinkLiveData.get()

            if (link == null) {
                // Name and extension join with a dot, e.g. "clip" and "mp4" give "clip.mp4".
                val newName = "${form.name}.${form.extension}"
                val download = dataManager.getById(form.id)
                // An unknown id or an unchanged name just closes the dialog.
                if (download != null && download.fileName != newName) {
                    val (isSuccess, messageId) = dataManager.renameDownload(download, newName)

                    Timber.d("wasRenamed: $isSuccess, messageId: $messageId")
                    if (isSuccess) {
                        // The stored record is updated only after the file rename succeeded.
                        dataManager.updateDirectory(download.id, newName)

                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
                            view?.close()
                        }
                    } else {
                        // On failure the dialog stays open and the message is shown through the
                        // form.
                        form.setMessageId(messageId)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        view?.close()
                    }
                }

                // Ends the coroutine so the link branch below does not also run.
                return@launch
            }

            Timber.d("download doest not exist")
            Timber.d("form.id: ${form.id}")
            Timber.d("form.name: ${form.name}")
            Timber.d("form.extension: ${form.extension}")
            Timber.d("link: $link")

            val newName = "${form.name}.${form.extension}"
            val download = downloadDataLiveData.get()
            val directory =
                when {
                    // The stored download keeps its own directory only if the form path equals its
                    // normalized form; a different folder falls back to the default directory that
                    // setPath writes.
                    form.path == FileUtils.normalizePath(download?.directory)  -> download?.directory
                    else -> dataManager.getDefaultDirectory()
                }
            val  (fileExist, messageId) = dataManager.checkFilenameExists(
                newName,
                directory
            )
            // A taken name goes through with isResume true, so any resume or restart keeps the
            // existing name, and without a usable record the message lands on the form.
            if (fileExist) {
                startDownloadService(link, newName, fileExist, messageId)
            } else {
                // A known download with a free name restarts from its stored metadata, with the
                // link's values filling only the gaps.
                if (download != null) {
                    val progress = Progress(
                        link.link,
                        newName,
                        link.contentType ?: "",
                        link.size,
                        download.uid ?: UUID.randomUUID().toString(),
                        download.duration,
                        download.createdDate ?: Date(),
                        download.sourceUrl,
                        download.source,
                        link.name,
                        download.id,
                        directory,
                        download.thumbnailUrl ?: link.thumbnailUrl,
                        download.userId ?: link.userId,
                        download.screenName ?: link.screenName
                    )
                    context.startDownload(progress)

                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.download_in_progress, Toast.LENGTH_LONG).show()
                        view?.close()
                    }
                } else {
                    startDownloadService(link, newName)
                }
            }
        }
    }

    fun onSelectDirectory() {
        Timber.d("onSelectDirectory")

        val default = dataManager.getDefaultDirectory()
        val title = dataManager.getDefaultFileName()
        // Both values are handed to the view so its picker opens preset.
        view?.onSelectDirectory(default, title)
    }

    fun openFile(
        downloadData: DownloadData,
        context: Context
    ) {
        // The subtype is compared ignoring case, so "MP4" also opens as video; every other type
        // goes to openOther.
        if ("mp4".equals(FileUtils.getMimeSubtype(downloadData.fileType), ignoreCase = true)) {
            DownloadActions.openVideo(context, dataManager, downloadData)
        } else {
            DownloadActions.openOther(context, dataManager, downloadData)
        }
    }

    private suspend fun reDownload(
        link: DownloadLink,
        newName: String,
        isResume: Boolean,
        data: DownloadData
    ) {
        // Throws NullPointerException if the record has no file name.
        val fileName = data.fileName!!
        // The old name stays when resuming or when the new one differs only in case; otherwise the
        // record is pointed at the new name first. No file is renamed here, since this runs only
        // when the file is missing.
        val name = if (isResume || newName.equals(data.fileName, ignoreCase = true)) {
            fileName
        } else {
            dataManager.updateDirectory(data.id, newName)
            newName
        }

        val progress = Progress(
            link.link,
            name,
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
        showNotification()
    }

    private suspend fun resumeDownload(
        data: DownloadData,
        newName: String,
        isResume: Boolean
    ) {
        Timber.d("RecentViewModel: resumingDownload: $data")

        var fileName = data.fileName!!
        // Here the file exists, so it is renamed on disk first; a failed rename keeps the old name
        // and the download still resumes.
        if (!isResume && !newName.equals(data.fileName, ignoreCase = true)) {
            val (wasRenamed, messageId) = dataManager.renameDownload(data, newName)

            Timber.d("wasRenamed: $wasRenamed, messageId: $messageId")
            if (wasRenamed) {
                dataManager.updateDirectory(data.id, newName)
                fileName = newName
            }
        }

        // Throws if the record has no URL; everything else comes from the stored record, not the
        // link.
        val progress = Progress(
            data.url!!,
            fileName,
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
        showNotification()
    }

    fun setPath(path: String) {
        // This becomes the fallback directory for onRename's link branch and for fresh downloads.
        dataManager.setDefaultDirectory(path)
    }

    /** A directory chosen in the dialog (a path or a document tree) becomes the download directory. */
    fun setOutputDirectoryMulti(directory: String) {
        setPath(directory)
    }

    /** The name the chosen directory is shown under. */
    fun setCustomOutputDirectory(directoryName: String?) {
        dataManager.setSelectDirectorySummary(directoryName)
    }

    fun setFileName(fileName: String?) {
        dataManager.saveFileName(fileName)
    }

    /**
     * Every started download ends here: a toast, by default download_in_progress, then the dialog
     * closes.
     */
    private suspend fun showNotification(messageId: Int = R.string.download_in_progress) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
            view?.close()
        }
    }

    private suspend fun startDownloadService(
        link: DownloadLink,
        newName: String,
        isResume: Boolean = false,
        messageId: Int? = null
    ) {
        // The record found by the link URL, together with the resume setting, decides among
        // resume, restart, already-downloaded and a fresh start.
        val data = dataManager.getByUrl(link.link)
        if (dataManager.isResumeEnabled() && data != null) {
            val file = dataManager.getDownloadFile(data)
            // An existing file resumes unless the record is COMPLETED, in which case the view gets
            // the data and an already_downloaded toast; a missing file restarts the download.
            if (file != null && file.exists()) {
                if (data.status != DownloadStatus.COMPLETED) {
                    resumeDownload(data, newName, isResume)
                } else {
                    view?.onDownload(data)

                    showNotification(R.string.already_downloaded)
                }
            } else {
                reDownload(link, newName, isResume, data)
            }
        } else {
            // Without a usable record, isResume means onRename found the name taken, so the
            // message goes to the form and nothing starts.
            if (isResume) {
                form.setMessageId(messageId)
            } else {
                Timber.i("HomeViewModel: startDownloadService, link: $link")
                Timber.i("HomeViewModel: startDownloadService, newFilename: $newName")
                // A fresh download gets a new random uid and is saved to the default directory.
                val uid = UUID.randomUUID()
                val progress = Progress(
                    link.link,
                    newName,
                    link.contentType ?: "",
                    link.size,
                    uid.toString(),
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
                showNotification()
            }
        }
    }

    fun dismiss() {
        view?.close()
    }

    fun loadLinkDetails() {
        val link = downloadLinkLiveData.get()

        // Details load only when a link is set; otherwise nothing happens.
        if (link != null) {
            DownloadActions.loadDetails(context, link, ::loading)
        }
    }
}
