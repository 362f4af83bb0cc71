package com.lormerix.tvdlite.app.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.util.context.DateUtils2
import com.lormerix.tvdlite.app.util.context.FileUtils

/**
 * Posts the notifications that end a job (a download, a compression) on a channel the caller has
 * created: a plain one that opens an activity on a tap, and one with a play and an open action.
 * Timestamps are DateUtils2's text.
 */
class NotificationHelper(private val context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** A notification that starts the activity of intent when tapped. */
    fun showNotification(channelId: String, title: String, content: String, timestamp: String, intent: Intent) {
        val id = FileUtils.toNotificationId(title + timestamp)
        val builder = builder(channelId, title, content, timestamp)
            .setContentIntent(activity(id, intent))
        manager.notify(id, builder.build())
    }

    /**
     * A notification under notificationId with a play action (playIntent) and an open action
     * (downloadIntent); a tap starts contentIntent, or the open action's activity without one.
     */
    fun showDownloadCompleteNotification(
        channelId: String, title: String, message: String, timestamp: String,
        playIntent: Intent, downloadIntent: Intent, contentIntent: Intent?, notificationId: Int
    ) {
        val play = activity(notificationId, playIntent)
        val open = activity(notificationId + 1, downloadIntent)
        val builder = builder(channelId, title, message, timestamp)
            .setContentIntent(contentIntent?.let { activity(notificationId + 2, it) } ?: open)
            .addAction(R.drawable.play, context.getString(R.string.play), play)
            .addAction(android.R.drawable.ic_menu_view, context.getString(R.string.open), open)
        manager.notify(notificationId, builder.build())
    }

    /** showDownloadCompleteNotification under an id of its title: playIntent plays, downloadIntent opens. */
    fun showNotificationWithActions(
        channelId: String, title: String, content: String, timestamp: String,
        playIntent: Intent, downloadIntent: Intent, contentIntent: Intent?
    ) = showDownloadCompleteNotification(
        channelId, title, content, timestamp, playIntent, downloadIntent, contentIntent, FileUtils.toNotificationId(title)
    )

    private fun builder(channelId: String, title: String, content: String, timestamp: String) =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(toTimeMillis(timestamp))
            .setShowWhen(true)
            .setAutoCancel(true)

    private fun activity(requestCode: Int, intent: Intent): PendingIntent {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /** The time of a DateUtils2 timestamp; now when the text is no such timestamp. */
        @JvmStatic
        fun toTimeMillis(timestamp: String): Long = DateUtils2.parseDate(timestamp)?.time ?: System.currentTimeMillis()
    }
}
