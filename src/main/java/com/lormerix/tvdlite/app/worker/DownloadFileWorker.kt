/*
 * Runs a download as WorkManager foreground work and shows its progress in a notification. doWork
 * reads the URL and file name from the input data and builds the notification through
 * showStartNotification. It then promotes the worker with setForeground and runs downloadFile,
 * which waits and posts progress through updateProgress. notifyManager and builder are set only in
 * showStartNotification, so it must run before any updateProgress call. Every notify call and the
 * ForegroundInfo use the id 20077, so each update replaces the one foreground notification.
 */
package com.lormerix.tvdlite.app.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lormerix.tvdlite.R
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent

class DownloadFileWorker(
        private val context: Context,
        workerParams: WorkerParameters):
        CoroutineWorker(context, workerParams),
        KoinComponent {

    /**
     * Assigned in showStartNotification; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notifyManager: NotificationManager
    lateinit var builder: NotificationCompat.Builder

    init {
        // Fails early if the notification service is unavailable
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val channelId: String = "MyChannelId"

    override suspend fun doWork(): Result {
        // getString yields null when the key is absent, so a missing URL or file name ends the
        // work as failed before any notification appears.
        val inputUrl = inputData.getString("KEY_INPUT_URL") ?: return Result.failure()
        val outputFileName =
            inputData.getString("KEY_OUTPUT_FILE_NAME") ?: return Result.failure()

        val info = showStartNotification("Starting Download")

        // Ties the notification to the worker so it runs as a foreground service during the long
        // wait below.
        setForeground(info)


        // When the work is cancelled, the delays throw CancellationException out of doWork, so the
        // success below is not returned.
        downloadFile(inputUrl, outputFileName)

        return Result.success()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(id: String) {
        // Channels exist only from API 26, which is why the caller checks the SDK level;
        // IMPORTANCE_HIGH sets how prominently this channel's notifications are shown.
        val channel = NotificationChannel(id, "My Background Service",
                NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        manager.createNotificationChannel(channel)
    }

    private fun showStartNotification(title: String): ForegroundInfo {
        //Intent
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(getId())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId)
        }
        notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        builder = NotificationCompat.Builder(context, channelId)

        builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                        android.R.drawable.stat_sys_download))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.download))
                .setContentText(context.getString(R.string.download_in_progress))
                .setOngoing(true)
                .setAutoCancel(true)
                .addAction(android.R.drawable.ic_delete, "Cancel", intent)

        val notification = builder.build()

        notifyManager.notify(20077, notification)

        return ForegroundInfo(20077, notification)

    }

    // Mock download task
    private suspend fun downloadFile(
            url: String,
            fileName: String) {
        delay(10_000L)
        // After a 10 s wait, progress goes from 1 to 100, one step per second, for about 110 s in
        // total. The waits end when the work is cancelled.
        for (i in 1..100) {
            updateProgress(i)
            delay(1000L)
        }
    }

    private fun updateProgress(progress: Int) {
        // Draws a determinate bar out of 100; for progress 42 the text below reads "Downloading x
        // of n: 42%".
        builder.setProgress(100, progress, false)
        builder.setContentTitle(context.getString(R.string.download))
        builder.setContentText("Downloading x of n: ${progress}%")
        notifyManager.notify(20077, builder.build())
    }
}
