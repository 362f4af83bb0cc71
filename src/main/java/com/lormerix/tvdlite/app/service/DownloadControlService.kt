/*
 * Handles download notification actions on the IntentService worker thread, one intent at a time.
 * RESUME_DOWNLOAD restarts the download described by the Progress extra and cancels the
 * notification whose id came with it; PAUSE_ALL_DOWNLOAD is forwarded unchanged to
 * DownloadService. Intents with any other action, or none, do nothing.
 */
package com.lormerix.tvdlite.app.service

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.context.startDownload
import timber.log.Timber

class DownloadControlService: IntentService("DownloadControlService") {
    override fun onHandleIntent(workIntent: Intent?) {
        Timber.d("DownloadControlService")
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        when (workIntent?.action) {
            "RESUME_DOWNLOAD" -> {
                val notificationId = workIntent.getIntExtra("NOTIFICATION_ID", -1)
                Timber.d("DownloadControlService, RESUME_DOWNLOAD")
                // If PROGRESS_STARTING is missing, neither the resume nor the cancel happens, so
                // the notification stays.
                workIntent.getParcelableExtra<Progress>("PROGRESS_STARTING")?.let {
                    Timber.d("DownloadControlService: resuming download: ${it.fileName}")
                    startDownload(it)
                    notificationManager.cancel(notificationId)
                }
            }
            "PAUSE_ALL_DOWNLOAD" -> {
                val intent = Intent(this, DownloadService::class.java).apply {
                    action = "PAUSE_ALL_DOWNLOAD"
                }
                startService(intent)
            }
        }
    }

}
