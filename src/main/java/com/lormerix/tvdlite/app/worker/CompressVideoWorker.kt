/*
 * Compresses a downloaded video as an MP4 in a background worker, keeping both a foreground
 * notification and the download's repository row in step with progress. doWork reads the
 * directory, file name, numeric id and string uid from input data, promotes itself to the
 * foreground, then runs compressVideo, whose progress callback writes the row and refreshes the
 * notification. createForegroundInfo must run first, because it assigns the lateinit
 * notificationManager and builder that updateNotification uses. At the end the row is set to 100
 * and not in progress, a delayed toast is posted and a completion notification is shown, with open
 * and play actions only on success.
 */
package com.lormerix.tvdlite.app.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.util.DownloadDialogsHolder
import com.lormerix.tvdlite.app.util.NotificationHelper
import com.lormerix.tvdlite.app.util.context.DateUtils2
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import timber.log.Timber
import java.util.Date

class CompressVideoWorker(
    var context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin, so the lookup happens on first use inside the worker rather than
     * at construction.
     */
    private val repository: DownloadRepositoryContract by lazy { getKoin().get() }
    /**
     * Used only as the coroutine context for the runBlocking call in updateDownload.
     */
    private val scope: CoroutineScope by lazy { getKoin().get(named("coroutineScopeIO")) }

    /**
     * Each progress value from compress goes both to the repository row, with inProgress true, and
     * to the foreground notification; the returned pair is the success flag and the size that
     * doWork stores.
     */
    private fun compressVideo(directory: String, fileName: String, downloadId: Long): Pair<Boolean, Long> {
        return DownloadDialogsHolder.compress(applicationContext, directory, fileName, "video/mp4", repository) { progress ->
            updateDownload(downloadId, progress, true)
            updateNotification(progress, fileName)
        }
    }

    /**
     * Assigned only in createForegroundInfo; reading either field before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    lateinit var builder: NotificationCompat.Builder
    /**
     * Shared by the foreground notification and by both completion notifications sent through
     * NotificationHelper.
     */
    private val channelId = "FixingVideoChannel"

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        val name: CharSequence = context.getString(R.string.fixing)
        // The user-visible importance level of the channel.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance)
        // Configure the notification channel.
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        // This local shadows the field of the same name, so it does not initialise the field.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Posts and returns notification id 20077, the same id updateNotification reuses, so progress
     * updates replace this notification instead of adding new ones.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())
        // Channels exist only from API 26; on older devices the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, android.R.drawable.stat_sys_download))
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setContentTitle(context.getString(R.string.fixing))
        builder.setContentText(context.getString(R.string.fixing_in_progress))
        builder.setAutoCancel(true)
        // Keeps the frequent progress re-posts from sounding or vibrating again after the first
        // alert.
        builder.setOnlyAlertOnce(true)
        // The Cancel action fires the WorkManager cancel intent for this worker's id.
        builder.addAction(android.R.drawable.ic_delete, context.getString(R.string.cancel), intent)
        val notification = builder.build()
        notificationManager.notify(20077, notification)
        return ForegroundInfo(20077, notification)
    }

    private fun showToast(resourceId: Int) {
        // Posted to the main looper because the caller runs on an IO thread, and the toast appears
        // about one second later.
        Handler(Looper.getMainLooper()).postDelayed({
            Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show()
        }, 1000)
    }

    /**
     * Here downloadId is the string uid, used as the Progress uid, not the numeric row id.
     */
    private fun notifyCompletion(isSuccess: Boolean, directory: String, fileName: String, downloadId: String) {
        val notificationHelper = NotificationHelper(context)
        if (!isSuccess) {
            // On failure, tapping the notification only opens MainActivity.
            val intent = Intent(context, MainActivity::class.java)
            notificationHelper.showNotification(channelId,
                title = FileUtils.getDisplayName(fileName),
                content = context.getString(R.string.unable_to_fix_video),
                timestamp = DateUtils2.formatDate(Date()),
                intent = intent
            )
        } else {
            // Describes the compressed file so DownloadDialogsHolder can build intents that open
            // it or show it.
            val progress = Progress(
                fileName = fileName,
                fileType = "video/mp4",
                uid = downloadId,
                directory = directory
            )

            val notificationOpenIntent = DownloadDialogsHolder.createOpenIntent(context, repository, progress)
            // The file intent also carries the file's media type under MEDIA_TYPE.
            val notificationFileIntent = DownloadDialogsHolder.createFileIntent(context, repository, progress).apply {
                putExtra("MEDIA_TYPE", FileUtils.getMediaType(progress.fileName))
            }

             notificationHelper.showNotificationWithActions(channelId,
                title = FileUtils.getDisplayName(fileName),
                content = context.getString(R.string.fixed_video_success),
                timestamp = DateUtils2.formatDate(Date()),
                playIntent = notificationFileIntent,
                downloadIntent = notificationOpenIntent,
                null
            )
        }
    }

    /**
     * Blocks until the update is written, so updates land in the order they were made and the
     * last one stays.
     */
    private fun updateDownload(downloadId: Long, progress: Int, inProgress: Boolean, isSuccess: Boolean = false, fileSize: Long = 0) {
        runBlocking(scope.coroutineContext) {
            Timber.d("CompressVideoWorker: updating download: $downloadId, $progress, $inProgress, $isSuccess, $fileSize")
            repository.updateStatus(downloadId, progress, inProgress, isSuccess, fileSize)
        }
    }

    private fun updateNotification(progress: Int, fileName: String?) {
        // The maximum is 100, so a progress of 45 draws the bar 45 percent full.
        builder.setProgress(100, progress, false)
        // A null fileName falls back to the generic fixing title.
        builder.setContentTitle(fileName?.let { FileUtils.getDisplayName(it) } ?: context.getString(R.string.fixing))
        builder.setContentText(context.getString(R.string.fixing_in_progress))
        notificationManager.notify(20077, builder.build())
    }

    override suspend fun doWork(): Result {
        // A missing directory, file name or uid fails the work before any notification is shown.
        val directory = inputData.getString("KEY_INPUT_DIRECTORY")
            ?: return Result.failure()
        val fileName = inputData.getString("KEY_INPUT_FILE_NAME")
            ?: return Result.failure()
        // An absent id does not fail the work; it becomes 0 and is passed to the repository as is.
        val downloadId = inputData.getLong("KEY_DOWNLOAD_ID", 0L) // Use getLong
        val downloadUID = inputData.getString("KEY_DOWNLOAD_UID")
            ?: return Result.failure()

        // Must come before compression starts, since the progress callback touches builder and
        // notificationManager.
        setForeground(createForegroundInfo())

        return withContext(Dispatchers.IO) {
            // Awaited straight away, so this runs sequentially and its Result becomes doWork's
            // result.
            val fixJob = async {
                val (isSuccess, fileSize) = compressVideo(directory, fileName, downloadId)
                Timber.d("CompressVideoWorker: success $isSuccess")

                if (isSuccess) {
                    // Marks the row finished and successful and stores the size returned by
                    // compress.
                    updateDownload(downloadId, 100, false, isSuccess, fileSize)
                    // Shows a full bar before the completion notification is posted.
                    updateNotification(100, fileName)
                    showToast(R.string.fixed_video_success)
                    notifyCompletion(true, directory, fileName, downloadUID)
                    Result.success()
                } else {
                    // The file is unchanged: the row is a finished download again, not fixed.
                    updateDownload(downloadId, 100, false)
                    // Failure still posts the toast and a notification, then returns
                    // Result.failure.
                    showToast(R.string.unable_to_fix_video)
                    notifyCompletion(false, directory, fileName, downloadUID)
                    Result.failure()
                }
            }

            fixJob.await() // Await the fix job
        }
    }
}
