package com.lormerix.tvdlite.app.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.provider.DocumentsContract
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.context.startDownload
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import standin.StandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The download service's jobs as the program runs them: a download started from the home screen,
 * pause all and Resume from the notifications, pause one from the recent screen, a failed download,
 * a download into a document tree. The host's part: it starts the
 * download services the app asks for (a command goes to the running instance, as on a device)
 * and runs the main looper meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest : AppHostTest() {
    /**
     * Started by its first url() call; shut down after each test in stop.
     */
    private val mock = MockWebServer()
    /**
     * Released in the test that pauses one download once a is paused, and again in stop, so a
     * waiting dispatcher never holds a thread past the test.
     */
    private val paused = CountDownLatch(1)
    /**
     * Only the action of each broadcast is kept, in arrival order; the tests check which actions
     * came, not how often.
     */
    private val broadcasts = mutableListOf<String>()
    /**
     * One instance per service class, so a second command reaches the instance already running, as
     * on a device.
     */
    private val running = mutableMapOf<Class<*>, Service>()
    /**
     * A getter, so each read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Read again on each use; mkdirs makes sure the directory exists before a download writes into
     * it.
     */
    private val dir get() = File(app.filesDir, "dl").apply { mkdirs() }

    @Before
    fun listen() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                synchronized(broadcasts) { broadcasts.add(intent.action!!) }
            }
        }
        val filter = IntentFilter()
        // Only these four actions are recorded; the tests look for progress, one-complete,
        // complete and failed.
        listOf("DOWNLOAD_PROGRESS", "DOWNLOAD_ONE_COMPLETE", "DOWNLOAD_COMPLETE", "DOWNLOAD_FAILED").forEach(filter::addAction)
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
    }

    @After
    fun stop() {
        paused.countDown()
        mock.shutdown()
    }

    /** The host: each download service the app started gets its command, the running instance if any. */
    private fun host() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className)
            // Starts of other services are taken off the queue and dropped.
            if (type != DownloadService::class.java && type != DownloadControlService::class.java) continue
            // The first intent for a class builds, creates and stores an instance. A later intent
            // reuses it while it has not stopped itself. After stopSelf a new instance is built,
            // and put returns the old one, whose onDestroy is then called.
            val service = running[type]?.takeUnless { shadowOf(it).isStoppedBySelf }
                ?: Robolectric.buildService(type.asSubclass(Service::class.java), intent).create().get()
                    .also { running.put(type, it)?.onDestroy() }
            // Called directly rather than through a controller, so the kept instance gets each
            // intent; the startId is always 1.
            service.onStartCommand(intent, 0, 1)
        }
    }

    /**
     * Hosts, and runs the main looper every 50 ms after the downloads' threads had their time (a
     * device's main thread is not always free either), until [done] (at most 30 s).
     */
    private fun runUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            host()
            // The real sleep gives the download threads time, then idle advances the main looper
            // by 50 ms.
            Thread.sleep(50)
            idle(Duration.ofMillis(50))
            if (done()) break
            // The timeout is checked only after done, so the last pass still counts.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
        }
        // Runs what the last pass posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The downloads' rows (the new database's seeding adds the asset's rows, which carry no uid). */
    private fun rows(): List<DownloadData> = onDb { database ->
        val ids = database.query("SELECT id FROM download WHERE uid IS NOT NULL", null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        // Each full row is read through the DAO by the id found above.
        ids.map { database.getDownloadDao().getById(it) }
    }

    /**
     * False until a DownloadService has been built, and true once that kept instance has stopped
     * itself.
     */
    private fun downloadStopped() = running[DownloadService::class.java]?.let { shadowOf(it).isStoppedBySelf } == true

    /**
     * A notification without actions gives an empty list, so the equality checks against action
     * titles simply fail.
     */
    private fun Notification.actionTitles() = actions?.map { it.title.toString() }.orEmpty()

    @Test
    fun aTweetWithAutoStartEndsWithItsFileAndACompletedRow() {
        // Port 0 lets the system pick a free port; the finally block stops the server even if the
        // wait times out.
        val server = StandInServer.start(File("stubs/standin/sample"), 0)
        try {
            System.setProperty("tvdlite.twitter.url", server.baseUrl)
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_auto_download), "3").apply()
            grantStorage()
            val activity = launchMain().get()
            activity.findViewById<EditText>(R.id.edt_url).setText("https://twitter.com/sample_account/status/1500000000000000001")
            activity.findViewById<View>(R.id.btn_fetch).performClick()
            runUntil("the download's end") { downloadStopped() }
        } finally {
            server.stop()
        }
        val row = rows().single()
        // The source file is the stubs directory plus the path of the row's URL, so the served
        // bytes are compared with the bytes written.
        val media = File("stubs/standin/sample", HttpUrl.get(row.url!!).encodedPath())
        val file = File(row.directory, row.fileName!!)
        assertArrayEquals(media.readBytes(), file.readBytes())
        assertEquals(DownloadStatus.COMPLETED, row.status)
        assertEquals(100, row.progress)
        assertEquals(media.length(), row.currentSize)
        assertEquals(media.length(), row.totalSize)
        // The finished file was handed to the media scanner by its absolute path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.absolutePath))
        assertTrue(broadcasts.containsAll(listOf("DOWNLOAD_PROGRESS", "DOWNLOAD_ONE_COMPLETE", "DOWNLOAD_COMPLETE")))
        // the finished download's notification offers play and open, on a channel that shows it
        assertTrue(notifications.any { it.actionTitles() == listOf(app.getString(R.string.play), app.getString(R.string.open)) })
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager::class.java).getNotificationChannel("tvd_download_service").importance)
    }

    @Test
    fun pauseAllThenResumeFromTheNotificationsCompletesTheSameRow() {
        // 200,000 bytes at 2,000 bytes per 100 ms take about 100 × 100 ms = 10 s, long enough to
        // pause partway.
        val bytes = ByteArray(200_000) { (it % 251).toByte() }
        mock.enqueue(MockResponse().setBody(Buffer().write(bytes)).throttleBody(2_000, 100, TimeUnit.MILLISECONDS))
        // A lambda, so each call builds a new request with the same url and uid.
        val request = { Progress(url = mock.url("/v.mp4").toString(), fileName = "v.mp4", fileType = "video/mp4", uid = "u1", directory = dir.path) }
        app.startDownload(request())
        val file = File(dir, "v.mp4")
        // More than 20,000 bytes on disk means about a tenth of the body had arrived, with the row
        // marked DOWNLOADING.
        runUntil("downloading") { file.length() > 20_000 && rows().singleOrNull()?.status == DownloadStatus.DOWNLOADING }
        // the same item asked for again while it runs is not downloaded a second time
        app.startDownload(request())
        // A condition of true runs exactly one host pass and idle, enough for the repeated request
        // to be handled; the later single() calls prove that no second row was made.
        runUntil("the request hosted") { true }

        // the user pauses all from the download's notification
        val pauseAll = notifications.first { it.actionTitles() == listOf(app.getString(R.string.pause_all)) }
        // The action's PendingIntent must be immutable.
        assertTrue(shadowOf(pauseAll.actions[0].actionIntent).isImmutable)
        pauseAll.actions[0].actionIntent.send()
        runUntil("paused") { downloadStopped() && rows().single().status == DownloadStatus.PAUSED }
        val partial = file.length()
        // partial lies strictly between 1 and 200,000 bytes, and the row's currentSize matches the
        // file on disk.
        assertTrue(partial in 1 until bytes.size)
        assertEquals(partial, rows().single().currentSize)
        // A pause is announced with the same action as a failure.
        assertTrue(broadcasts.contains("DOWNLOAD_FAILED"))

        // ... and resumes from the paused download's notification: the rest is asked for
        mock.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(bytes.copyOfRange(partial.toInt(), bytes.size)))
            .throttleBody(2_000, 100, TimeUnit.MILLISECONDS))
        val resume = notifications.first { it.actionTitles() == listOf(app.getString(R.string.resume)) }
        resume.actions[0].actionIntent.send()
        // Records each status change, seeded with PAUSED, so the assertion below sees the exact
        // order.
        val statuses = mutableListOf(DownloadStatus.PAUSED)
        runUntil("completed") {
            rows().single().status.let { if (it != statuses.last()) statuses.add(it) }
            downloadStopped() && statuses.last() == DownloadStatus.COMPLETED
        }
        assertEquals(listOf(DownloadStatus.PAUSED, DownloadStatus.DOWNLOADING, DownloadStatus.COMPLETED), statuses)
        assertEquals(2, mock.requestCount)
        mock.takeRequest()
        // The second request asks from the paused length on; with partial at 40,000 it would carry
        // bytes=40000-.
        assertEquals("bytes=$partial-", mock.takeRequest().getHeader("Range"))
        assertArrayEquals(bytes, file.readBytes())
        assertEquals(bytes.size.toLong(), rows().single().currentSize)
    }

    @Test
    fun aFailedDownloadEndsInTheFailedBroadcastAResumeNotificationAndARowNoLongerDownloading() {
        // A single 404 for the one request this download makes.
        mock.enqueue(MockResponse().setResponseCode(404))
        val p = Progress(url = mock.url("/gone.mp4").toString(), fileName = "gone.mp4", fileType = "video/mp4", uid = "u2", directory = dir.path)
        app.startDownload(p)
        runUntil("the failure") { downloadStopped() && broadcasts.contains("DOWNLOAD_FAILED") }
        val failed = notifications.single { it.actionTitles() == listOf(app.getString(R.string.resume)) }
        assertEquals("gone.mp4", failed.extras.getString(Notification.EXTRA_TITLE))
        // A 404 is reported with the server-unreachable message.
        assertEquals(app.getString(R.string.error_server_unreachable), failed.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(shadowOf(failed.actions[0].actionIntent).isImmutable)
        val resume = shadowOf(failed.actions[0].actionIntent).savedIntent
        assertEquals(DownloadControlService::class.java.name, resume.component!!.className)
        assertEquals("RESUME_DOWNLOAD", resume.action)
        // it carries the download with its row, so a resume goes on in the same row
        val resumed = resume.getParcelableExtra<Progress>("PROGRESS_STARTING")!!
        assertEquals("u2", resumed.id)
        assertEquals(rows().single().id, resumed.downloadId)

        // a transfer broken midway stops its row as a pause does: it no longer reads downloading
        mock.enqueue(MockResponse().setBody(Buffer().write(ByteArray(100_000))).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        app.startDownload(Progress(url = mock.url("/cut.mp4").toString(), fileName = "cut.mp4", fileType = "video/mp4", uid = "u3", directory = dir.path))
        runUntil("the second failure") { downloadStopped() && rows().size == 2 && rows()[1].status == DownloadStatus.PAUSED }
        val cut = rows()[1]
        // The broken row ends paused with downloading false, and its currentSize equals the bytes
        // kept on disk.
        assertEquals(false, cut.downloading)
        assertEquals(File(dir, "cut.mp4").length(), cut.currentSize)
    }

    @Test
    fun pausingOneFromTheRecentScreenLeavesTheOtherToCompleteTheBatch() {
        val bytes = ByteArray(100_000) { (it % 251).toByte() }
        // A dispatcher answers each request by its path, so a and b get different speeds.
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // a runs slowly (50 s, far longer than the test) until paused; b waits for a's pause
                if (request.path == "/b.mp4") paused.await(30, TimeUnit.SECONDS)
                // a sends 200 bytes per 100 ms, so 100,000 bytes would take 500 × 100 ms = 50 s; b
                // sends 10,000 bytes per 100 ms and finishes in about 1 s.
                val perTenth = if (request.path == "/a.mp4") 200L else 10_000L
                return MockResponse().setBody(Buffer().write(bytes)).throttleBody(perTenth, 100, TimeUnit.MILLISECONDS)
            }
        }
        val activity = launchMain().get()
        app.startDownload(Progress(url = mock.url("/a.mp4").toString(), fileName = "a.mp4", fileType = "video/mp4", uid = "a", directory = dir.path))
        app.startDownload(Progress(url = mock.url("/b.mp4").toString(), fileName = "b.mp4", fileType = "video/mp4", uid = "b", directory = dir.path))
        val status = { uid: String -> rows().firstOrNull { it.uid == uid }?.status }
        // Waits until a is running and b already has a row.
        runUntil("a downloading") { status("a") == DownloadStatus.DOWNLOADING && status("b") != null }

        // the user opens the recent screen and pauses a from its row's menu
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_recent, 0)
        // Looks for the row only among the list's current children, matching by the file name
        // shown.
        fun row(name: String) = activity.findViewById<RecyclerView>(R.id.recycler_view)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.lbl_file_name)?.text == name }
        runUntil("a listed") { row("a.mp4") != null }
        // The row's overview image opens the menu whose pause item clickMenuItem then selects.
        row("a.mp4")!!.findViewById<View>(R.id.img_overview).performClick()
        clickMenuItem(R.id.action_pause)
        runUntil("a paused") { status("a") == DownloadStatus.PAUSED }
        // b's row is still INACTIVE when a is paused; its response is released only on the next
        // line.
        assertEquals(DownloadStatus.INACTIVE, status("b"))
        paused.countDown()

        // b goes on alone; its end ends the batch
        runUntil("b's end") { downloadStopped() }
        // a stays paused with part of its file, and b completes with the full body.
        assertEquals(listOf(DownloadStatus.PAUSED, DownloadStatus.COMPLETED), listOf(status("a"), status("b")))
        assertArrayEquals(bytes, File(dir, "b.mp4").readBytes())
        assertTrue(File(dir, "a.mp4").length() < bytes.size)
        assertTrue(broadcasts.contains("DOWNLOAD_COMPLETE"))
        // Collects the titles of notifications whose actions are exactly the given strings in that
        // order.
        val titles = { actions: List<Int> -> notifications.filter { it.actionTitles() == actions.map(app::getString) }.map { it.extras.getString(Notification.EXTRA_TITLE) } }
        assertEquals(listOf("a.mp4"), titles(listOf(R.string.resume)))
        assertEquals(listOf("b.mp4"), titles(listOf(R.string.play, R.string.open)))
    }

    @Test
    fun aDownloadIntoADocumentTreeGoesOnInItsDocument() {
        // the download's directory is a document tree (picked in the settings) holding the file's first half
        val authority = "com.example.storage.documents"
        // Set before the provider is created, so the provider serves files from this folder.
        FolderDocumentsProvider.folder = File(app.filesDir, "tree").apply { mkdirs() }
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(authority)
        val tree = DocumentsContract.buildTreeDocumentUri(authority, FolderDocumentsProvider.ROOT).toString()
        val bytes = ByteArray(50_000) { (it % 251).toByte() }
        // The first 20,000 bytes are already in the document, so the download must ask for the
        // rest only.
        File(FolderDocumentsProvider.folder, "t.mp4").writeBytes(bytes.copyOf(20_000))
        // A 206 with bytes 20,000 to 49,999 completes the document.
        mock.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(bytes.copyOfRange(20_000, bytes.size))))
        app.startDownload(Progress(url = mock.url("/t.mp4").toString(), fileName = "t.mp4", fileType = "video/mp4", uid = "t", directory = tree))
        runUntil("the download's end") { downloadStopped() }
        // The Range start equals the document's size before the download.
        assertEquals("bytes=20000-", mock.takeRequest().getHeader("Range"))
        assertArrayEquals(bytes, File(FolderDocumentsProvider.folder, "t.mp4").readBytes())
        assertEquals(DownloadStatus.COMPLETED, rows().single().status)

        // Share of its row on the recent screen hands over the document's URI
        val activity = launchMain().get()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_recent, 0)
        val list = waitFor("the recent list") { activity.findViewById<RecyclerView>(R.id.recycler_view) }
        waitFor("the row") { list.all().firstOrNull { it.id == R.id.container && it.findViewById<TextView>(R.id.lbl_file_name).text.toString() == "t.mp4" } }
            .findViewById<View>(R.id.btn_share).performClick()
        // Takes started activities until the chooser, skipping any started before it.
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The shared stream is the document's URI under the picked tree, built from the tree URI
        // and the document id t.mp4.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(android.net.Uri.parse(tree), "t.mp4"),
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}
