/*
 * Backs the recent-downloads screen. It exposes a paged, searchable list of stored downloads,
 * together with observable fields for the selected row and the player choice. It also sends user
 * actions out to the repository, the download service, the link fetcher and WorkManager.
 * Repository writes run on the injected coroutine scope, and view callbacks are switched back to
 * Main. The selected-download actions are pause, resume and fetch links. Each one reads
 * `selectedDownload` and does nothing if it is empty, so the view must set the selection first.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.content.Context
import android.content.Intent

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.data.model.other.SearchParam
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.app.util.context.openPlayer
import com.lormerix.tvdlite.app.util.context.startDownload
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.app.worker.CompressVideoWorker
import com.lormerix.tvdlite.base.BaseViewModel
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.core.download.DownloadLinksTask
import com.lormerix.tvdlite.core.download.DownloadListener

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import p.c.a.a.f
import timber.log.Timber

class RecentViewModel(
    private val context: Context,
    dataManager: DownloadRepositoryContract,
    billing: f,
    private val scope: CoroutineScope
) : BaseViewModel<RecentView>(context, dataManager, billing) {

    companion object PagedConfigFactory {
        /**
         * Builds pages of 20 rows and starts fetching the next page when 20 rows remain.
         * Placeholders let the list show its full length before the rows are loaded.
         */
        fun createConfig(): PagedList.Config {
            val builder = PagedList.Config.Builder()
            builder.setPageSize(20)
            builder.setPrefetchDistance(20)
            builder.setEnablePlaceholders(true)
            return builder.build()
        }

    }

    /**
     * This field is replaced each time `loadSearchResults` runs, so the view has to call
     * `getSearchResults` again to observe the current one.
     */
    private var searchResults: LiveData<PagedList<DownloadData>> = MutableLiveData()
    private val searchParams: MutableLiveData<SearchParam> = MutableLiveData()

    private val useInPlayer: ObservableBoolean = ObservableBoolean(dataManager.getUseInbuiltPlayer())
    private val selectedDownload: ObservableField<DownloadData> = ObservableField()
    /**
     * A value of -1 means that no row is selected.
     */
    private val selectedPosition: ObservableInt = ObservableInt(-1)

    private val downloadLinks: MutableLiveData<List<DownloadLink>> = MutableLiveData()

    fun pauseDownload() {

        val data = selectedDownload.get() ?: return

        Timber.d("RecentViewModel: pauseDownload: $data")

        val intent = Intent(context, DownloadService::class.java)
        intent.action = "PAUSE_DOWNLOAD"
        // A download with no uid gets a new random id. The service will then be asked to pause an
        // id it cannot be tracking.
        intent.putExtra("PROGRESS_ID", data.uid ?: UUID.randomUUID().toString())
        context.startService(intent)

    }

    private val linkListener = object : DownloadListener {
        // The `isVine` flag is ignored here. The links are published first and the loading state
        // is cleared afterwards.
        override fun onLinksReady(downloadLinks: List<DownloadLink>, isVine: Boolean) {
            this@RecentViewModel.downloadLinks.value = downloadLinks
            view?.setLoading(false)
            view?.refreshDownloads()
        }

        override fun onLinkError(messageId: Int) {
            view?.setLoading(false)
        }
    }

    init {
        loadSearchResults()
    }

    private fun loadSearchResults() {
        // The switchMap only emits once `searchParams` holds a value, so no list appears until
        // `search()` has been called at least once. It reads `searchParams.value` rather than the
        // lambda argument. A null param or a null query selects every download; otherwise the
        // downloads are filtered by the query.
        searchResults = Transformations.switchMap(searchParams) {
            val data = if(searchParams.value != null && searchParams.value!!.q != null) {
                dataManager.searchDownloads(searchParams.value!!.q!!)
            } else  {
                dataManager.getDownloads()
            }

            LivePagedListBuilder(data, createConfig()).build()
        }
    }

    fun getUseInPlayer() = useInPlayer

    fun getSearchResults(): LiveData<PagedList<DownloadData>> = searchResults

    fun getDownloadLinks(): MutableLiveData<List<DownloadLink>> = downloadLinks

    fun getSearchParams() = searchParams

    fun getSelectedDownload() = selectedDownload

    fun getSelectedPosition() = selectedPosition

    fun insertDownload(vararg downloads: DownloadData) {
        scope.launch {
            dataManager.insertAll(*downloads)
        }
    }

    /**
     * The `useDefault` flag only matters when the external-player branch below does not apply.
     */
    fun playDownloads(
        context: Context,
        useDefault: Boolean,
        vararg selDownloads: DownloadData
    ) {

        val useInPlayer = dataManager.getUseInbuiltPlayer()

        Timber.d("useInPlayer: $useInPlayer; selDownloads: ${selDownloads.size}")

        // The file goes straight to an external player only when the inbuilt player is off and
        // exactly one download is selected. For example, two selections with the inbuilt player
        // off fall through to `useDefault`.
        if (!useInPlayer && selDownloads.size == 1) {

            // HLS streams are handed to external players as mp4
            val videoType =
                if ("x-mpegURL".equals(FileUtils.getMimeSubtype(selDownloads[0].fileType), ignoreCase = true)) {
                    "video/mp4"
                } else {
                    selDownloads[0].fileType
                }

            val file = dataManager.getDownloadFile(selDownloads[0])

            context.openPlayer(
                file,
                videoType
            )

        } else if (useDefault) {

            DownloadActions.openWithDefaultPlayer(
                context,
                dataManager,
                *selDownloads
            )

        } else {

            DownloadActions.openInPlayer(
                context,
                dataManager,
                *selDownloads
            )

        }
    }

    /**
     * The delete runs on the injected scope, and the view is told only after the delete returns,
     * on the Main dispatcher.
     */
    fun deleteDownload(vararg download: DownloadData) {
        scope.launch {
            dataManager.delete(*download)
            withContext(Dispatchers.Main) {
                view?.onDownloadsDeleted(*download)
            }
        }
    }

    /**
     * A null query clears the filter. A fresh paged list is built even if the same query is sent
     * twice.
     */
    fun search(query: String? = null) {
        searchParams.value = SearchParam(query = query)
        loadSearchResults()
    }

    /**
     * Results arrive through `linkListener`, which fills `downloadLinks` or clears the loading
     * state on error.
     */
    private fun fetchDownloadLinks(
        urls: Array<String>,
        thumbnailUrl: String? = null,
        screenName: String? = null,
        extra: Array<DownloadLink> = arrayOf()
    ) {

        val linksTask = DownloadLinksTask(
            linkListener,
            extra,
            thumbnailUrl,
            screenName
        )

        linksTask.execute(*(urls))
    }

    fun fetchLinksForSelected() {
        val download = selectedDownload.get() ?: return
        download.url ?: return

        view?.setLoading(true)
        // The old links are cleared before the fetch, so the view never shows links from an
        // earlier selection while it loads.
        downloadLinks.value = listOf()

        fetchDownloadLinks(
            urls = arrayOf(download.url!!),
            thumbnailUrl = download.thumbnailUrl,
            screenName = download.screenName
        )

    }

    fun resumeDownload() {
        Timber.d("RecentViewModel: resumeDownload")
        val selected = selectedDownload.get() ?: return

        scope.launch {
            // The row is read fresh from the repository rather than trusting the selected copy,
            // whose sizes may be stale.
            dataManager.getById(selected.id)?.let { download ->
                Timber.d("RecentViewModel: resumeDownload: $download")

                // With totalSize 1000, currentSize 400 and progress 40, the download is restarted.
                // If the sizes match, or progress is already 100, the row is only marked completed
                // and saved.
                if (download.totalSize != download.currentSize &&
                    download.progress != 100
                ) {
                    Timber.d("RecentViewModel: resumeDownload: download is NOT partially completed")
                    // Starting the download touches the view and context, so it is switched to
                    // Main. The completed branch below stays on the scope's dispatcher.
                    withContext(Dispatchers.Main) { startDownload(download) }
                } else {
                    Timber.d("RecentViewModel: resumeDownload: download is partially completed")
                    download.status = DownloadStatus.COMPLETED
                    download.downloading = false
                    download.progress = 100
                    dataManager.update(download)
                }
            }
        }
    }

    private fun startDownload(data: DownloadData) {
        Timber.d("RecentViewModel: resumeDownload: $data")
        // The `url` and `fileName` fields must be non-null, or this throws. A missing uid becomes
        // a random UUID, and a missing created date becomes the current time.
        val progress = Progress(
            url = data.url!!,
            fileName = data.fileName!!,
            fileType = data.fileType,
            totalSize = data.totalSize,
            uid = data.uid ?: UUID.randomUUID().toString(),
            duration = data.duration,
            createdDate = data.createdDate ?: Date(),
            sourceUrl = data.sourceUrl,
            source = data.source,
            resolution = data.resolution,
            downloadId = data.id,
            directory = data.directory,
            thumbnailUrl = data.thumbnailUrl,
            userId = data.userId,
            screenName = data.screenName
        )

        view?.showMessage(R.string.download_in_progress)
        context.startDownload(progress)
    }

    fun toggleUseInPlayer() {
        // The inverse of the current value is saved to the repository first. The observable is
        // then flipped so bound views update.
        dataManager.setUseInbuiltPlayer(!useInPlayer.get())
        useInPlayer.set(useInPlayer.get().not())
    }

    fun compressDownload(context: Context, download: DownloadData) {
        // The worker reads these keys to locate the file on disk and the database row to update.
        val dataBuilder = Data.Builder().run {
            putString("KEY_INPUT_DIRECTORY", dataManager.getDownloadDirectory(download))
            putString("KEY_INPUT_FILE_NAME", download.fileName)
            putLong("KEY_DOWNLOAD_ID", download.id)
            putString("KEY_DOWNLOAD_UID", download.uid)
        }

        val data = dataBuilder.build()
        val request = OneTimeWorkRequest.Builder(CompressVideoWorker::class.java)
            .run {
                // The download id is used as both the tag and the unique-work name, so the work
                // can be looked up or cancelled by id.
                addTag(download.id.toString())
                setInputData(data)
                build()
            }

        // With the KEEP policy, a second compress request for the same download is dropped while
        // an earlier one is still pending or running.
        WorkManager.getInstance(context).enqueueUniqueWork(download.id.toString(), ExistingWorkPolicy.KEEP, request)
    }
}
