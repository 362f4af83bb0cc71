/*
 * Runs downloads inside a started foreground service. Each start command that carries a Progress
 * adds it to progressMap and the tally, then runs startDownload on a new thread; that method makes
 * sure a database row exists, picks a document or plain-file target and subscribes to the
 * Downloader's result. Progress callbacks go through updateProgress, which stores the latest step,
 * writes it to the repository on a single-thread scope and redraws the shared notification from
 * the tally. Each download ends in completeDownload or showDownloadError; both drop its entries
 * from the maps, send a result broadcast that downloadReceiver turns into a per-download
 * notification, and stop the service once their count shows nothing left. startBackground must run
 * before any of these, because it sets mNotifyManager, mChannelId and mBuilder.
 */
package com.lormerix.tvdlite.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.app.util.DownloadResult
import com.lormerix.tvdlite.app.util.DownloadTally
import com.lormerix.tvdlite.app.util.Downloader
import com.lormerix.tvdlite.app.util.NotificationHelper
import com.lormerix.tvdlite.app.util.context.DateUtils2
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import java.io.File
import java.net.UnknownHostException
import java.util.Date
import timber.log.Timber

/**
 * KoinComponent supplies get(), which the lazy repository and scope properties below use.
 */
class DownloadService : Service(), KoinComponent {
    /**
     * An empty map means no download is active, so the next start command rebuilds the foreground
     * notification through startBackground.
     */
    lateinit var progressMap: HashMap<String, Progress> //HashMap<Id, Progress>
    /**
     * Batch counters: totalCount and totalSize grow in onStartCommand, and totalCount shrinks in
     * showDownloadError. completedCount grows in completeDownload, and totalProgress is recomputed
     * in updateProgress. completeDownload swaps in a fresh tally when the batch ends.
     */
    lateinit var downloadStatus: DownloadTally
    /**
     * Maps a progress id to its running Downloader, so that pause commands can reach it. An entry
     * is added only after the download is subscribed, and it is removed on completion or error.
     */
    lateinit var progressDownloader: HashMap<String, Downloader>

    /**
     * Assigned in startBackground and then used from download threads and the receiver to repost
     * notifications.
     */
    lateinit var mNotifyManager: NotificationManager
    /**
     * Resolved from Koin on first use, which may happen on a download thread.
     */
    private val repository: DownloadRepositoryContract by lazy { get<DownloadRepositoryContract>() }
    // One write at a time, in the order launched: a late progress write must not overtake the final
    // (paused or completed) status.
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private val scope: CoroutineScope by lazy { CoroutineScope(get<CoroutineScope>(named("coroutineScopeIO")).coroutineContext + Dispatchers.IO.limitedParallelism(1)) }
    /**
     * Empty below API 26, where channels do not exist and NotificationCompat ignores the id.
     */
    lateinit var mChannelId: String
    /**
     * Builder of the shared notification under id 20077. updateProgress, showDownloadError and
     * completeDownload each change it and repost it, so it keeps whatever was last set until
     * startBackground replaces it.
     */
    lateinit var mBuilder: NotificationCompat.Builder

    /**
     * Started only: returning null refuses any bind.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // The lateinit collections and tally are set before any start command can arrive, because
        // onCreate runs first.
        progressMap = HashMap()
        downloadStatus = DownloadTally()
        progressDownloader = HashMap()

        // Matches the action that sendCompleteBroadcast puts on its intent.
        val intentFilter = IntentFilter().apply {
            addAction("com.example.tvdlite.DOWNLOAD_RECEIVER_INTENT")
        }
        // Not exported, so only this app's broadcasts arrive here. sendCompleteBroadcast uses the
        // system sendBroadcast so that this receiver gets it.
        // Context.registerReceiver with flags exists from API 26 (minSdk is 21).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(
            downloadReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        else registerReceiver(downloadReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    /**
     * Turns each result broadcast into a notification of its own. A failure carrying a Progress
     * gets a Resume action, a non-plain success gets play and download actions, and anything else
     * gets a plain notification that opens MainActivity.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // mChannelId and mNotifyManager are set in startBackground, which runs before any
            // download can send a result.
            val notificationHelper = NotificationHelper(context)
            val notificationIntent: Intent
            if (intent != null) {
                val completeInfo =
                    intent.getSerializableExtra("DOWNLOAD_COMPLETE") as DownloadResult?
                val success = intent.getBooleanExtra("DOWNLOAD_SUCCESS", false)

                if (completeInfo != null) {
                    // Failure path, reached from showDownloadError.
                    if (!success) {
                        val progress = intent.getParcelableExtra<Progress?>("DOWNLOAD_PROGRESS")
                        if (progress != null) {

                            Timber.d("DownloadService: download paused; $progress")
                            // Derived from the progress id, so each download keeps replacing its
                            // own notification and PendingIntent rather than another's.
                            val notificationId = FileUtils.toNotificationId(progress.id)
                            Timber.d("DownloadService: download paused; notificationId: $notificationId")
                            val resumeIntent = Intent(context, DownloadControlService::class.java)
                            resumeIntent.action = "RESUME_DOWNLOAD"
                            // Uses the same extra key that onStartCommand reads for a new
                            // download.
                            resumeIntent.putExtra("PROGRESS_STARTING", progress)
                            resumeIntent.putExtra("NOTIFICATION_ID", notificationId)
                            resumeIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            // The request code is the notification id, so each download has its
                            // own PendingIntent. FLAG_CANCEL_CURRENT replaces any earlier one for
                            // that download with this Progress.
                            val piResume = PendingIntent.getService(
                                context, notificationId, resumeIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val bigTextStyle = NotificationCompat.BigTextStyle()
                            bigTextStyle.bigText(completeInfo.message)

                            val notificationBuilder =
                                NotificationCompat.Builder(context, mChannelId).apply {
                                    setAutoCancel(true)
                                    setStyle(bigTextStyle)
                                    setContentTitle(completeInfo.title)
                                    setContentText(completeInfo.message)
                                    setSmallIcon(R.mipmap.ic_launcher)
                                    // Shows the result's date instead of the time of posting.
                                    setWhen(
                                        NotificationHelper.toTimeMillis(
                                            DateUtils2.fromDate(
                                                completeInfo.date
                                            )
                                        )
                                    )
                                }
                            notificationBuilder.addAction(R.drawable.play, getString(R.string.resume), piResume);

                            val bitmap = BitmapFactory
                                .decodeResource(resources, R.mipmap.ic_launcher)
                            notificationBuilder.setLargeIcon(bitmap)

                            val notification: Notification = notificationBuilder.build()

                            mNotifyManager.notify(notificationId, notification)
                            // Stops the paused download from also getting the generic notification
                            // at the end.
                            return
                        } else {
                            // A failure without a Progress falls through to the generic
                            // notification.
                            notificationIntent = Intent(context, MainActivity::class.java)
                        }
                    } else if (!completeInfo.plain) {
                        // Success path for non-plain results, reached from completeDownload.
                        val p = intent.getParcelableExtra<Progress?>("DOWNLOAD_PROGRESS")
                        if (p != null) {
                            val notificationId = FileUtils.toNotificationId(p.id)
                            val downloadIntent = DownloadActions.createDownloadIntent(
                                this@DownloadService,
                                repository,
                                p
                            )
                            val playIntent = DownloadActions.createPlayIntent(
                                this@DownloadService,
                                repository,
                                p
                            ).apply {
                                // Lets the play target know the media kind, taken from the file
                                // name.
                                putExtra("MEDIA_TYPE", FileUtils.getMediaType(p.fileName))
                            }

                            notificationHelper.showDownloadCompleteNotification(
                                mChannelId,
                                completeInfo.title,
                                completeInfo.message,
                                DateUtils2.fromDate(completeInfo.date),
                                playIntent,
                                downloadIntent,
                                null,
                                notificationId
                            )
                        }
                        // Returns whether or not a Progress was attached, so a non-plain success
                        // never gets the generic notification.
                        return
                    } else {
                        notificationIntent = Intent(context, MainActivity::class.java)
                    }
                    // Shared by plain results and failures that carry no Progress. The
                    // notification opens MainActivity.
                    notificationHelper.showNotification(
                        mChannelId,
                        completeInfo.title,
                        completeInfo.message,
                        DateUtils2.fromDate(completeInfo.date), notificationIntent
                    )
                }
            }
        }
    }
    /**
     * Any action listed here is a control command. Every other action, null included, is a request
     * to start a download.
     */
    private val actions = arrayOf("PAUSE_DOWNLOAD", "RESUME_DOWNLOAD", "PAUSE_ALL_DOWNLOAD")

    // The maps and the tally are shared by the main thread and the downloads' threads: one at a time.
    @Synchronized
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("DownloadService: onStartCommand")
        // A null intent, as on a sticky restart, changes nothing and keeps START_STICKY.
        if (intent != null) {
            val action = intent.action
            Timber.d("DownloadService: onStartCommand: action: $action")
            if (actions.contains(action)) {
                Timber.d("DownloadService: onStartCommand: it contains action: $action")
                when (action) {
                    "PAUSE_DOWNLOAD" ->
                        if (progressDownloader.isNotEmpty()) {
                            val progressId = intent.getStringExtra("PROGRESS_ID")
                            if (progressId != null) {
                                Timber.d("DownloadService: onStartCommand: action: $action")
                                Timber.d("DownloadService: onStartCommand: size: ${progressDownloader.size}")
                                if (progressDownloader.containsKey(progressId)) {
                                    // The downloader stays in the map until its own end callback
                                    // removes it.
                                    val downloader = progressDownloader[progressId]
                                    downloader?.pause()
                                }
                            }
                            return START_STICKY
                        }
                    "PAUSE_ALL_DOWNLOAD" -> {
                        Timber.d("DownloadService: onStartCommand: action: $action")
                        Timber.d("DownloadService: onStartCommand: size: ${progressDownloader.size}")
                        // After pausing every downloader, the service keeps running while any
                        // download has not stopped yet (its disposable not disposed); each paused
                        // one ends through showDownloadError. The service falls through to
                        // stopSelf only when all have stopped, or when there are none.
                        if (progressDownloader.isNotEmpty()) {
                            for ((_, value) in progressDownloader) {
                                value.pause()
                            }
                            var totalDisposed = 0
                            var totalNotDisposed = 0
                            progressDownloader.forEach { (_, downloader) ->
                                if (downloader.disposable.isDisposed) totalDisposed++
                                else totalNotDisposed++
                            }
                            Timber.d("DownloadService: onStartCommand: totalDisposed: $totalDisposed")
                            Timber.d("DownloadService: onStartCommand: totalNotDisposed: $totalNotDisposed")
                            // For example, with three downloaders of which two are disposed, 2
                            // does not equal 3, so the service keeps running.
                            if (totalDisposed != progressDownloader.size) {
                                return START_STICKY
                            }
                        }
                    }
                    else -> return START_STICKY
                }
                // Reached by PAUSE_ALL_DOWNLOAD when every downloader is disposed or none exist,
                // and by PAUSE_DOWNLOAD when no downloader exists.
                stopSelf()
            } else {
                Timber.d("DownloadService: onStartCommand: it doest NOT contains action: $action")
                // startBackground also builds a new mBuilder, so the text and icon left over from
                // a finished or failed batch are replaced.
                if (progressMap.isEmpty()) {
                    Timber.d("DownloadService: onStartCommand: calling startBackground()")
                    startBackground()
                }
                val p = intent.getParcelableExtra<Progress?>("PROGRESS_STARTING")
                if (p != null) {
                    // Matched by id, so a download that is already tracked is not started again,
                    // whatever progress it has made.
                    val itExist = containsProgress(p)
                    Timber.d("DownloadService: onStartCommand: progress: $p")
                    Timber.d("DownloadService: onStartCommand: itExist: $itExist")
                    if (!itExist) {
                        progressMap[p.id] = p
                        // For example, starting downloads of 10 MB and 5 MB gives totalCount 2 and
                        // totalSize 15 MB.
                        downloadStatus.totalCount = downloadStatus.totalCount + 1
                        downloadStatus.totalSize = downloadStatus.totalSize + p.totalSize
                        // Runs on its own thread because startDownload blocks on the database
                        // insert and on the download setup.
                        startDownloadThread(p)
                    }
                }
            }
        }
        return START_STICKY
    }

    private fun startBackground() {
        // Sets the manager and channel that the receiver, updateProgress and the end handlers rely
        // on.
        mNotifyManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mChannelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            } else {
                ""
            }

        // The Pause all button sends the control action that onStartCommand handles, so all
        // downloaders get paused.
        val pauseAllIntent = Intent(this, DownloadControlService::class.java)
        pauseAllIntent.action = "PAUSE_ALL_DOWNLOAD"
        pauseAllIntent.putExtra("NOTIFICATION_ID", 20077)
        pauseAllIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 and FLAG_CANCEL_CURRENT replace the button's PendingIntent each time
        // startBackground runs.
        val piPauseAll = PendingIntent.getService(
            this, 0, pauseAllIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, mChannelId).apply {
            setSmallIcon(android.R.drawable.stat_sys_download)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    android.R.drawable.stat_sys_download
                )
            )
            setContentTitle(getString(R.string.download))
            setContentText(getString(R.string.download_in_progress))
            addAction(R.drawable.pause, getString(R.string.pause_all), piPauseAll)
            setAutoCancel(true)
        }
        mBuilder = builder

        val notification: Notification = builder.build()
        mNotifyManager.notify(20077, notification)
        // Posting the notification and starting foreground with the same id gives one
        // notification, which later notify calls with 20077 update in place.
        startForeground(20077, notification)
    }

    private fun startDownloadThread(progress: Progress) {
        // A fileType whose subtype is x-mpegURL goes to startStreaming; every other type goes to
        // startDownload.
        val thread = Thread {
            if (FileUtils.getSubtype(progress.fileType) != "x-mpegURL") {
                startDownload(progress)
            } else {
                startStreaming(progress)
            }
        }
        thread.start()
    }

    private fun startStreaming(progress: Progress) {
        Timber.d("startStreaming: ${progress.fileName}")
    }

    /**
     * Starts the download of [p] into its own directory or the default one.
     */
    private fun startDownload(p: Progress) {
        val downloader = Downloader("http://192.168.10.101/")
        val fileName = p.fileName
        var directory = p.directory
        // Falls back to the repository's default directory. The validity check then applies to
        // whichever directory was chosen.
        if (directory == null) directory = repository.getDefaultDirectory()
        val validDirectory = repository.isValidDirectory(directory)

        // A null or invalid directory ends the download at once through showDownloadError, with no
        // downloader registered.
        if (directory != null && validDirectory) {
            // A downloadId of zero or below means no database row exists yet. The download's thread
            // waits for the insert and takes its id, so that every progress write reaches the row.
            if (p.downloadId <= 0) {
                // Blocks only this download's own thread, never the main thread.
                runBlocking {
                    val rowId = repository.insert(
                        DownloadData(
                            p.downloadId,
                            p.url,
                            p.fileName,
                            p.fileType,
                            p.progress,
                            p.currentSize,
                            p.totalSize,
                            p.eTag,
                            false,
                            DownloadStatus.INACTIVE,
                            p.createdDate,
                            Date(),
                            p.directory,
                            p.source,
                            p.sourceUrl,
                            p.duration,
                            p.resolution,
                            p.id,
                            p.thumbnailUrl,
                            p.userId,
                            p.screenName,
                        )
                    )
                    // Written back into the Progress that progressMap holds, so later repository
                    // writes use the new row id.
                    p.downloadId = rowId
                }
            }

            val uri = Uri.parse(directory)
            // A document Uri means the directory is a Storage Access Framework location and needs
            // a DocumentFile. Anything else is treated as a filesystem path.
            val isStorageAccessFramework = FileUtils.isDocumentUri(uri)

            if (isStorageAccessFramework) {
                val document = FileUtils.createDocumentFile(this, directory, p.fileName, p.fileType)
                // When the document cannot be created, the download ends as an error before any
                // downloader is registered.
                if (document == null) {
                    showDownloadError(p, R.string.download_directory_not_accessible)
                    return
                }

                val savedDocument = downloader.downloadToDocument(
                    this, p.url!!, document, p,
                    { newDownload ->
                        Timber.v("Progress..................")
                        Timber.v(newDownload.toString())
                        // Every step goes through updateProgress with showContent true, so the
                        // progress bar is redrawn each time.
                        updateProgress(newDownload, true)
                    },
                    { throwable ->
                        Timber.v("Progress......Error............")
                        throwable.printStackTrace()
                        Timber.v("message: %s", throwable.message)
                        Timber.e("cause: " + throwable.cause)


                        // A host that cannot be resolved is reported as a network problem. Any
                        // other error is reported as an unreachable server.
                        if (throwable is UnknownHostException) {
                            showDownloadError(p, R.string.network_connection_error)
                        } else {
                            showDownloadError(p, R.string.error_server_unreachable)
                        }
                    }
                )

                // Success only logs, error ends the download as paused, and completion runs
                // completeDownload and then writes the final row with downloading false.
                savedDocument.subscribe(
                    DocumentSavedLogger,
                    { throwable ->
                        Timber.e("Download error: %s", throwable.message)
                        Timber.e("Download cause: " + throwable.cause)
                        throwable.printStackTrace()
                        showDownloadError(p, R.string.download_paused)
                    },
                    {
                        Timber.v("Download completed")
                        completeDownload(p)
                        scope.launch {
                            repository.updateProgress(
                                p.downloadId,
                                p.progress,
                                false,
                                p.currentSize,
                                p.totalSize
                            )
                        }
                    }
                )
            } else {
                // A plain file named after the Progress, inside the chosen directory.
                val file = File(directory, fileName)
                val savedFile = downloader.downloadToFile(
                    p.url!!, file, p,
                    { newDownload ->
                        Timber.v("Progress..................")
                        Timber.v(newDownload.toString())
                        updateProgress(newDownload, true)
                    },
                    { throwable ->
                        Timber.v("Progress......Error............")
                        throwable.printStackTrace()
                        Timber.v(
                            "message: " + throwable.message
                        )
                        Timber.e("cause: " + throwable.cause)

                        if (throwable is UnknownHostException) {
                            showDownloadError(p, R.string.network_connection_error)
                        } else {
                            showDownloadError(p, R.string.error_server_unreachable)
                        }
                    }
                )

                savedFile.subscribe(
                    FileSavedLogger,
                    { throwable ->
                        Timber.e("Download error: " + throwable.message)
                        Timber.e("Download cause: " + throwable.cause)
                        throwable.printStackTrace()
                        showDownloadError(p, R.string.download_paused)
                    },
                    {
                        Timber.v("Download completed")
                        // The final write uses the Progress fields, with downloading set to false,
                        // like the document branch.
                        scope.launch {
                            repository.updateProgress(
                                p.downloadId,
                                p.progress,
                                false,
                                p.currentSize,
                                p.totalSize
                            )
                        }
                        completeDownload(p)
                    }
                )
            }

            // Registered under the service lock only after the subscription is set up; until then,
            // a PAUSE_DOWNLOAD for p.id finds no entry.
            synchronized(this) { progressDownloader[p.id] = downloader }
        } else {
            showDownloadError(p, R.string.download_directory_not_accessible)
        }
    }

    /**
     * Asks the media scanner to index the file, in the download's directory or the default one.
     * Nothing happens when the file is not there.
     */
    private fun scanDownloadedFile(p: Progress) {
        // Uses the same directory fallback as startDownload.
        val path = p.directory ?: repository.getDefaultDirectory()
        if (path != null) {
            val file = repository.getFile(path, p.fileName)
            if (file?.exists() == true) {
                Timber.i("sending broadCast to refresh dir: File")
                // Passes fileType as the MIME type, and the scan callback ignores its results.
                MediaScannerConnection.scanFile(
                    applicationContext,
                    arrayOf(file.absolutePath),
                    arrayOf(p.fileType)
                ) { _, _ -> }
            }
        }
    }

    @Synchronized
    private fun updateProgress(latest: Progress, showContent: Boolean) {
        Timber.d("Download progress: %s", latest.toString())
        Timber.d("Download status: %s", downloadStatus.toString())
        // progressMap still holds the previous value for latest.id at this point. latest is stored
        // before the total is summed, so the notification shows this step.
        val lastProgress = progressMap[latest.id]
        Timber.d("Last progress: %s", lastProgress.toString())
        progressMap[latest.id] = latest

        scope.launch {
            // The row reads as downloading only while progress is below 100. For example, a step
            // at 100 writes false.
            repository.updateProgress(
                latest.downloadId, latest.progress,
                latest.progress < 100, latest.currentSize, latest.totalSize
            )
        }

        var progress = 0
        /* get the progress of each progress in the hashMap */
        for ((_, value) in progressMap) {
            progress += value.progress
        }

        downloadStatus.totalProgress = progress

        if (showContent) {
            mBuilder.setProgress(
                downloadStatus.totalCount * 100,
                downloadStatus.totalProgress,
                false
            )
        }

        val contentTitle =
            if (progressMap.size == 1) latest.fileName
            else getString(R.string.download)

        mBuilder.setContentTitle(contentTitle)

        val contentText =
            if (showContent)
                // The last argument is the average percentage by integer division. For example,
                // 110 / 2 gives 55.
                getString(
                    R.string.downloaded_progress,
                    downloadStatus.completedCount,
                    downloadStatus.totalCount,
                    (downloadStatus.totalProgress / (downloadStatus.totalCount))
                )
            else getString(R.string.downloading)

        mBuilder.setContentText(contentText)
        mNotifyManager.notify(
            20077,
            mBuilder.build()
        )

        /** send update status through Broadcast */
        sendStatusBroadcast(downloadStatus, true)
        sendProgressMapBroadcast(progressMap, true)
    }

    @Synchronized
    private fun showDownloadError(p: Progress, @StringRes message: Int) {
        // A failed download stops as a paused one does: its row no longer reads downloading.
        scope.launch { repository.updateProgress(p.downloadId, p.progress, false, p.currentSize, p.totalSize) }
        // Removes the download from both maps, so that a later pause or a new start for the same
        // id no longer sees it.
        progressMap.remove(p.id)
        progressDownloader.remove(p.id)
        // Lowering totalCount lets a batch with failures still finish. For example, with 3 started
        // and 1 failed, totalCount becomes 2, and two completions satisfy the check in
        // completeDownload.
        downloadStatus.totalCount = downloadStatus.totalCount - 1
        showToast(message)
        sendCompleteBroadcast(p, false, getString(message))
        // Only when the last active download has failed does the notification turn into a failure
        // notice and the service stop.
        if (progressMap.size <= 0) {
            mBuilder.setContentText(getString(R.string.download_failed))
            mBuilder.setSubText(getString(message))
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
            mBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources, android.R.drawable.stat_sys_download_done
                )
            )
            mBuilder.setProgress(0, 0, false)
            mNotifyManager.notify(
                20077,
                mBuilder.build()
            )

            sendStatusBroadcast(downloadStatus, false)
            sendProgressMapBroadcast(progressMap, false)

            stopForeground(true)
            stopSelf()
        }
    }

    private fun containsProgress(progress: Progress): Boolean {
        // Checks by id alone, with a linear scan over the active downloads.
        return if (progressMap.values.isEmpty()) false
        else progressMap.values.any { it.id == progress.id }
    }

    @Synchronized
    private fun completeDownload(p: Progress) {
        // Removes the download from both maps, so that later pause commands and progress sums
        // ignore it.
        progressMap.remove(p.id)
        progressDownloader.remove(p.id)
        downloadStatus.completedCount = downloadStatus.completedCount + 1
        broadcastOneComplete(p)
        sendCompleteBroadcast(p, true, null)
        // Runs after the broadcasts, on the calling download thread.
        scanDownloadedFile(p)

        // For example, with totalCount 2, the second completion makes completedCount 2 and ends
        // the batch.
        if (downloadStatus.completedCount >= downloadStatus.totalCount) {
            Timber.d("all download complete")

            showToast(R.string.download_complete)
            mBuilder.setContentText(getString(R.string.download_complete))
            mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
            mBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources, android.R.drawable.stat_sys_download_done
                )
            )
            mBuilder.setProgress(0, 0, false)
            mBuilder.setAutoCancel(true)
            mNotifyManager.notify(
                20077,
                mBuilder.build()
            )

            Timber.d("Total progress: %s", progressMap.size)
            Timber.d("Total download: %s", downloadStatus.toString())
            // The fresh, all-zero tally is broadcast so that listeners reset their counts.
            downloadStatus = DownloadTally()
            broadcastDownloadTally(downloadStatus)
            Timber.d("clear the status")
            Timber.d("Total progress: %s", progressMap.size)
            Timber.d("Total download: %s", downloadStatus.toString())
            // Emptied before the map is broadcast, so listeners receive an empty map.
            progressMap.clear()
            progressDownloader.clear()
            broadcastProgressMap(progressMap)
            stopForeground(true)
            stopSelf()
        }
    }

    /**
     * When message is null, the status text is chosen from success. The method returns null only
     * when p is null.
     */
    private fun createCompleteInfo(p: Progress?, success: Boolean, message: String?): DownloadResult? {
        p?.let {
            val status = if (message == null) {
                if (success) getString(R.string.download_complete)
                else getString(R.string.download_failed)
            } else message

            val title = String.format("%s", it.fileName)
            // Builds a timestamp at the time of sending, which the receiver shows as the
            // notification time.
            return DownloadResult(p.id, false, title, status, it.fileType, Date())
        }
        return null
    }

    private fun broadcastOneComplete(p: Progress) {
        val intent = Intent("DOWNLOAD_ONE_COMPLETE")
        intent.putExtra("DOWNLOAD", p)
        // Local broadcast, so only receivers inside this process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastDownloadTally(tally: DownloadTally) {
        // Uses the same action as broadcastProgressMap but a different extra key; listeners tell
        // them apart by DOWNLOAD or DOWNLOAD_MAP.
        val intent = Intent("DOWNLOAD_COMPLETE")
        intent.putExtra("DOWNLOAD", tally)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun broadcastProgressMap(progressMap: HashMap<String, Progress>) {
        val intent = Intent("DOWNLOAD_COMPLETE")
        intent.putExtra("DOWNLOAD_MAP", progressMap)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun sendCompleteBroadcast(p: Progress, success: Boolean, message: String?) {
        Timber.d("show DownloadComplete Notification")
        // The extra keys here are the ones downloadReceiver reads.
        val intent = Intent().apply {
            putExtra("DOWNLOAD_COMPLETE", createCompleteInfo(p, success, message))
            putExtra("DOWNLOAD_SUCCESS", success)
            putExtra("DOWNLOAD_PROGRESS", p)
            action = "com.example.tvdlite.DOWNLOAD_RECEIVER_INTENT"
        }

        this@DownloadService.sendBroadcast(intent)
    }

    private fun sendStatusBroadcast(download: DownloadTally, success: Boolean) {
        Timber.d("sendIntent success: $success")
        // The action depends on success, while the DOWNLOAD extra key stays the same.
        val intent = if (success) Intent("DOWNLOAD_PROGRESS") else Intent("DOWNLOAD_FAILED")
        intent.putExtra("DOWNLOAD", download)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun sendProgressMapBroadcast(
        progressMap: HashMap<String, Progress>,
        success: Boolean
    ) {
        Timber.d("sendIntent success: $success")
        // The action depends on success, while the DOWNLOAD_MAP extra key stays the same.
        val intent = if (success) Intent("DOWNLOAD_PROGRESS") else Intent("DOWNLOAD_FAILED")
        intent.putExtra("DOWNLOAD_MAP", progressMap)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        // Creating the channel again with the same id does not make a second channel, so every
        // startBackground call can run this.
        val notificationChannelId = "tvd_download_service"
        val channelName = "TVD Download Service"

        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel =
            NotificationChannel(notificationChannelId, channelName, importance).apply {
                lightColor = Color.BLUE
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(notificationChannel)
        return notificationChannelId
    }

    private fun showToast(@StringRes stringRes: Int) {
        // Posted to the main looper because callers run on download threads.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            Toast.makeText(this@DownloadService, stringRes, Toast.LENGTH_LONG).show()
        }
    }
}
