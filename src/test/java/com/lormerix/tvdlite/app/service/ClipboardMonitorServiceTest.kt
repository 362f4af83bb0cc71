/*
 * Drives ClipboardMonitorService the way a host would. The test issues a foreground start, and
 * Robolectric builds the service and hands it that intent. Each clipboard copy is followed by
 * idle, so what the copy set off has run before the windows are read. The tests check the
 * foreground notification and its channel, and the bubble window that appears for copied links
 * while the process is in the background and overlays are allowed. They also check the tap that
 * opens MainActivity and removes the bubble, and the Stop action that travels through
 * ClipboardControlService back to the running monitor. Every test starts with overlays allowed, an
 * empty started-service queue and the process in the background.
 */
package com.lormerix.tvdlite.app.service

import android.app.NotificationManager
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.MotionEvent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.lormerix.jbubbles.BubbleLayout
import com.lormerix.tvdlite.App
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings

/** Quick download: the clipboard monitor as App starts it on legacy storage (Robolectric runs SDK 35, so the test starts it the same way). */
@RunWith(RobolectricTestRunner::class)
class ClipboardMonitorServiceTest : AppHostTest() {
    /**
     * A getter, so the manager is looked up again on each use.
     */
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)

    /**
     * The app's process comes to the foreground, as a started activity brings it (AppHostTest attaches
     * ProcessLifecycleOwner afresh for each test: it starts in the background).
     */
    private fun process(event: Lifecycle.Event) = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    @Before
    fun inTheBackgroundWithOverlaysAllowed() {
        ShadowSettings.setCanDrawOverlays(true)
        // Empties the queue of services started before the test, so the first nextStartedService
        // in host is the one the test starts.
        shadowOf(app).clearStartedServices()
        // The bubble tests depend on this: a copy while in the foreground shows no bubble.
        assertFalse(App.isAppInForeground())
    }

    /** The host creates the service that was started and hands it the intent. */
    private fun <T : Service> host(type: Class<T>): ServiceController<T> {
        // Consumes the oldest queued start; the assertion fails if it is not a start of the
        // expected service.
        val intent = shadowOf(app).nextStartedService
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    private fun startMonitor(): ServiceController<ClipboardMonitorService> {
        // Under Robolectric this only records the intent; host then builds the service and
        // delivers the intent to it.
        app.startForegroundService(Intent(app, ClipboardMonitorService::class.java))
        return host(ClipboardMonitorService::class.java)
    }

    private fun copy(text: String) {
        clipboard.setPrimaryClip(ClipData.newPlainText("url", text))
        // The bubbles are read only after idle, which lets whatever the copy posted run first.
        idle()
    }

    /**
     * Bubbles are found among all windows by type; single() in the tests also proves that a second
     * link adds no second bubble.
     */
    private fun bubbles() = windows().filterIsInstance<BubbleLayout>()

    @Test
    fun aCopiedUrlInTheBackgroundShowsTheBubbleWhichOpensTheAppAndStopEndsTheService() {
        val monitor = startMonitor()
        val notification = shadowOf(monitor.get()).lastForegroundNotification
        // "android.title" is the key behind Notification.EXTRA_TITLE.
        assertEquals(app.getString(R.string.title_quick_download), notification.extras.getString("android.title"))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager::class.java).getNotificationChannel("my_service").importance)

        copy("https://twitter.com/sample_account/status/1500000000000000001")
        val bubble = bubbles().single()
        assertTrue(bubble.isShown)
        // The count goes from 1 to 2 on the same single bubble, so each copied link is counted
        // rather than given its own window.
        assertEquals("1", bubble.findViewById<TextView>(R.id.bubble_count).text.toString())
        copy("https://vine.co/v/bZYhVLD1uxq")
        assertEquals("2", bubbles().single().findViewById<TextView>(R.id.bubble_count).text.toString())

        // a tap opens the app and takes the bubble away
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A down at 0 ms and an up at 10 ms on the same point make a tap with no movement, which
        // the bubble treats as a click.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // An activity started from a context other than an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(bubbles().isEmpty())

        // the notification's Stop action reaches the monitor through ClipboardControlService
        val stop = notification.actions.single { it.title == app.getString(R.string.stop) }
        // Sending the action's PendingIntent queues a start of ClipboardControlService, which host
        // then builds and runs.
        stop.actionIntent.send()
        host(ClipboardControlService::class.java)
        // The forwarded start may not be queued yet when the control service's command returns, so
        // the test polls for up to 5 s.
        val end = System.currentTimeMillis() + 5_000
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end) Thread.sleep(10)
        val forwarded = shadowOf(app).nextStartedService
        assertEquals(ClipboardMonitorService::class.java.name, forwarded.component!!.className)
        // The forwarded intent goes to the monitor already running, with startId 2, so the stop is
        // checked on that instance rather than on a new one.
        monitor.withIntent(forwarded).startCommand(0, 2)
        assertTrue(shadowOf(monitor.get()).isStoppedBySelf)
        assertTrue(shadowOf(monitor.get()).isForegroundStopped)
    }

    @Test
    fun overlaysAllowedAfterTheStartShowTheBubbleFromThenOn() {
        // Starting with overlays refused shows that the service checks the permission on each
        // copy, not only when it starts.
        ShadowSettings.setCanDrawOverlays(false)
        startMonitor()
        copy("https://twitter.com/sample_account/status/1500000000000000001")
        // The first copy came while overlays were refused, so no window was added for it.
        assertTrue(bubbles().isEmpty())

        ShadowSettings.setCanDrawOverlays(true)
        copy("https://vine.co/v/bZYhVLD1uxq")
        assertTrue(bubbles().single().isShown)
    }

    @Test
    fun noBubbleWhileTheAppIsInTheForegroundNorForATextThatIsNoUrl() {
        startMonitor()
        copy("not a link")
        assertTrue(bubbles().isEmpty())

        process(Lifecycle.Event.ON_START)
        copy("https://twitter.com/sample_account/status/1500000000000000001")
        assertTrue(bubbles().isEmpty())
    }
}
