/*
 * Runs as a foreground service that watches the clipboard and, when a URL is copied while the app
 * is in the background and overlays are allowed, shows a floating bubble that opens MainActivity
 * when tapped. onCreate registers the clip listener and builds the bubble manager if overlays are
 * already allowed; onStartCommand posts the foreground notification, whose Stop action sends
 * ACTION_STOP_SERVICE to ClipboardControlService. An intent with that action arriving here stops
 * the service. Further copies while a bubble is shown raise a count on it instead of adding
 * another, and removing the bubble resets that state.
 */
package com.lormerix.tvdlite.app.service

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.lormerix.jbubbles.BubbleLayout
import com.lormerix.jbubbles.BubblesManager
import com.lormerix.tvdlite.App
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.util.context.isValidUrl
import com.lormerix.tvdlite.prefs.AppSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ClipboardMonitorService : Service(), KoinComponent {
    private var windowManager: WindowManager? = null

    var bubbleLayout: BubbleLayout? = null
    var bubbleController: BubblesManager? = null
        private set
    var clipboardManager: ClipboardManager? = null
        private set
    lateinit var mBuilder: NotificationCompat.Builder
    lateinit var mNotifyManager: NotificationManager
    lateinit var mChannelId: String

    private val appSettings: AppSettings by inject()
    /**
     * One id serves both notify and startForeground, so the posted notification is the one that
     * becomes the foreground notification.
     */
    private val notificationId = 770077

    private val clipListener = ClipboardManager.OnPrimaryClipChangedListener {
        // Only the first item of the primary clip is read.
        val copiedText = clipboardManager?.primaryClip?.getItemAt(0)?.text.toString()
        Timber.d("ClipboardMonitorService: ${App.isAppInForeground()}")
        // Shows the bubble only when the text passes isValidUrl, the app is not in the foreground,
        // and either the platform is below API 23, where overlay permission needs no runtime
        // grant, or the overlay permission has been granted.
        if(copiedText != null && copiedText.isValidUrl() && !App.isAppInForeground() &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            showBubble()
        }
    }

    /**
     * Counts the copies shown on the current bubble: the first bubble stands for one, and each
     * later qualifying copy pre-increments it, so the second copy shows 2.
     */
    private var bubbleCount = 1
    private fun showBubble() {
        if (bubbleLayout != null) {
            // A bubble is already shown, so only its count label changes and no second bubble is
            // added.
            val bubbleTextView = bubbleLayout!!.findViewById<TextView>(R.id.bubble_count)
            bubbleTextView?.text = String.format("%d", ++bubbleCount)
        } else {
            bubbleLayout = LayoutInflater.from(this)
                .inflate(R.layout.notification_layout, null) as BubbleLayout
            bubbleLayout?.setOnBubbleRemoveListener(object : BubbleLayout.OnBubbleRemoveListener {
                override fun onBubbleRemoved(bubble: BubbleLayout) {
                    // Clearing the reference makes the next copy inflate a fresh bubble instead of
                    // updating a removed one, whose count starts again.
                    bubbleLayout = null
                    bubbleCount = 1
                }
            })
            bubbleLayout?.setOnBubbleClickListener(object : BubbleLayout.OnBubbleClickListener {
                override fun onBubbleClick(bubble: BubbleLayout) {
                    // A Service has no activity task, so FLAG_ACTIVITY_NEW_TASK is required to
                    // start the activity from here.
                    val intent = Intent(this@ClipboardMonitorService, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    bubbleController?.removeBubble(bubbleLayout)
                }
            })
            val displayMetrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            val width = displayMetrics.widthPixels
            // bubbleController is null when overlays were not allowed in onCreate; they are
            // allowed now (the clip listener checked), so it is made here.
            if (bubbleController == null) initBubbleController()
            // Added with x set to the screen width in pixels, for example 1080 on a
            // 1080-pixel-wide display, and y set to 20.
            bubbleController?.addBubble(bubbleLayout, (width), 20)
        }
        // Runs for new and updated bubbles alike, so every qualifying copy visibly bounces the
        // bubble.
        bounceView(bubbleLayout)
    }
    private fun createNotificationChannel(channelName: String): String{
        // The returned id must equal the id given here, since the notification builder posts to
        // the returned id.
        val channel = NotificationChannel("my_service", channelName, NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = Color.BLUE
        // VISIBILITY_PRIVATE hides the notification's contents on a secure lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(channel)
        return "my_service"
    }
    private fun initBubbleController() {
        bubbleController = BubblesManager.Builder(this).apply {
            setTrashLayout(R.layout.notification_trash_layout)
        }.build()
        bubbleController?.initialize()
    }

    private fun bounceView(view: View?) {
        // A fresh animator is loaded on each call, and its duration is forced to 1000 ms
        // regardless of the resource.
        val bounce = AnimatorInflater.loadAnimator(this, R.animator.bubble_bounce_animator) as AnimatorSet
        bounce.setTarget(view)
        bounce.duration = 1000
        bounce.start()
    }
    private fun startForegroundNotification() {
        mNotifyManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26; on older versions NotificationCompat ignores the empty
        // channel id.
        mChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel(getString(R.string.title_quick_download))
        else
            ""


        // The Stop action goes to ClipboardControlService, not this service, carrying
        // ACTION_STOP_SERVICE.
        val stopSelfIntent =
            Intent(this, ClipboardControlService::class.java)
                .apply { action = "ACTION_STOP_SERVICE" }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, and
        // FLAG_IMMUTABLE is required from API 31.
        val stopServicePendingIntent =
            PendingIntent.getService(
                this,
                0,
                stopSelfIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        mBuilder =
            NotificationCompat.Builder(this, mChannelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setLargeIcon(
                    BitmapFactory.decodeResource(this@ClipboardMonitorService.resources,
                        R.mipmap.ic_launcher)
                )
                setContentTitle(getString(R.string.title_quick_download))
                setContentText(getString(R.string.notify_quick_download))
                addAction(
                    android.R.drawable.ic_delete,
                    getString(R.string.stop),
                    stopServicePendingIntent
                )
                setAutoCancel(true)
            }

        val notification = mBuilder.build()
        mNotifyManager.notify(notificationId, notification)
        startForeground(notificationId, notification)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("ClipboardService is started")
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        clipboardManager = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).also {
            it.addPrimaryClipChangedListener(clipListener)
        }

        // The bubble manager is created here if overlays are allowed at creation time, else by
        // the first bubble.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            initBubbleController()
        }
    }
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * recycle is wrapped so that a failure there is only logged and the clipboard listener is
     * still removed afterward.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("ClipboardService is destroyed")
        try {
            bubbleController?.recycle()
        } catch (e: Exception) {
            Timber.i("an error occurred: ${e.message}")
        }
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
    }

    private fun stopMonitoring() {
        // stopForeground(true) also removes the notification before stopSelf ends the service and
        // leads to onDestroy.
        stopForeground(true)
        stopSelf()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bubbleController?.recycle()
        return super.onUnbind(intent)
    }

    /**
     * The stop action returns before the notification is posted; any other action, or the null
     * intent a START_STICKY restart delivers, posts the foreground notification again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            Timber.d("Intent is not NULL")
            when(it.action) {
                "ACTION_STOP_SERVICE" -> {
                    Timber.d("ClipboardMonitorService: Stopping service")
                    stopMonitoring()
                    return START_STICKY
                }
                else -> {}
            }
        } ?: Timber.d("ClipboardMonitorService: Starting service")

        startForegroundNotification()
        return START_STICKY
    }

}
