/*
 * Drives MainActivity's home screen under Robolectric against a StandInServer serving
 * stubs/standin/sample, whose base URL is written once for the whole class into the twitter, vine
 * and gifconverter system properties. Each test saves the video and GIF download actions in the
 * default preferences and launches MainActivity. It then types a URL into edt_url and clicks
 * btn_fetch. The result is read from the links dialog's LinkAdapter list, from the
 * PROGRESS_STARTING extra of the next DownloadService start, or from the texts, toasts and
 * snackbar on screen. Every test shares the server and the properties, so a test that repoints a
 * property or stops the server restores it in a finally block.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkDialog
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialog
import com.lormerix.tvdlite.app.util.DownloadTally
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.net.URLEncoder
import java.util.Date

/**
 * The home screen's jobs from MainActivity, against the stand-in server of stubs/ (its sample
 * folder): a URL typed in and fetched gives the links dialog or a started download by the download
 * action, or an error; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppHostTest() {
    companion object {
        private const val TWEET = "https://twitter.com/sample_account/status/1500000000000000001"
        private const val GIF_TWEET = "https://twitter.com/sample_account/status/1500000000000000002"
        /**
         * The order of these keys matters: the zip in startServer pairs them by position with
         * their values.
         */
        private val PROPERTIES = listOf("tvdlite.twitter.url", "tvdlite.vine.url", "tvdlite.gifconverter.url")
        private lateinit var server: StandInServer
        /**
         * A getter, so after the server is started again in the error test it reads the new
         * instance's baseUrl.
         */
        private val base get() = server.baseUrl

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(File("stubs/standin/sample"), 0)
            // zip pairs each key with a value by position: twitter and vine get the base URL, and
            // gifconverter gets the base URL followed by "/gif/".
            PROPERTIES.zip(listOf(base, base, "$base/gif/")).forEach { (key, value) -> System.setProperty(key, value) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            PROPERTIES.forEach { System.clearProperty(it) }
            server.stop()
        }
    }

    /**
     * The actions are stored as strings ("$video"); gif defaults to the video action. commit
     * writes synchronously, so the values are saved before launchMain reads them.
     */
    private fun actions(video: Int, gif: Int = video) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("key_auto_download", "$video").putString("key_auto_gif_download", "$gif").commit()

    /**
     * Clicking fetch takes the text now in edt_url, so a test can fetch again later by clicking
     * btn_fetch alone.
     */
    private fun MainActivity.fetch(url: String) {
        findViewById<EditText>(R.id.edt_url).setText(url)
        findViewById<View>(R.id.btn_fetch).performClick()
    }

    /** The links the links dialog lists, once it shows. */
    private fun MainActivity.linksShown(): List<DownloadLink> = waitFor("the links dialog") {
        // Only a resumed dialog counts, so one being dismissed or not yet shown is skipped; the
        // chain gives null until the adapter is set, and waitFor polls until then.
        val dialog = nav().fragments.firstOrNull { it is DownloadLinksDialog && it.isResumed }
        (dialog?.view?.findViewById<RecyclerView>(R.id.rcv_variants)?.adapter as LinkAdapter?)?.currentList
    }

    /**
     * first throws if no links dialog is present; idle lets the dismissal finish before the next
     * fetch looks for a new dialog.
     */
    private fun MainActivity.closeLinks() {
        (nav().fragments.first { it is DownloadLinksDialog } as DownloadLinksDialog).dismiss()
        // Without this idle, the dismissed dialog could still be found when linksShown looks for
        // the next one.
        idle()
    }

    private fun MainActivity.texts(): List<String> = window.decorView.texts()

    /**
     * Walks the view tree depth first and skips a view that isn't shown, along with all its
     * children, so hidden messages never match. An EditText is a TextView, so typed field content
     * is collected too.
     */
    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Uses the string itself as the wait's description and returns it once some shown text equals
     * it.
     */
    private fun MainActivity.waitForText(res: Int) = waitFor(getString(res)) { texts().firstOrNull { it == getString(res) } }

    /** The Progress of the next DownloadService start. */
    private fun startedDownload(): Progress = waitFor("a DownloadService start") {
        // generateSequence keeps taking starts until the queue is empty or a DownloadService start
        // is found. Other starts met on the way are consumed and lost, and starts queued after the
        // match stay queued.
        generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == DownloadService::class.java.name }
            ?.getParcelableExtra<Progress>("PROGRESS_STARTING")
    }

    @Test
    fun tweetUrlShowsItsMp4LinksSmallestFirstNamedByUserAndFile() {
        // Action 1 shows the links dialog instead of starting a download.
        actions(1)
        val activity = launchMain().get()
        activity.fetch(TWEET)
        val links = activity.linksShown()
        // the HLS variant is left out; the two mp4s come by size, stamped with the post
        assertEquals(listOf("$base/media/tweet-320.mp4", "$base/media/tweet-640.mp4"), links.map { it.link })
        assertEquals(listOf("sample_account_tweet-320.mp4", "sample_account_tweet-640.mp4"), links.map { it.fileName })
        assertEquals(listOf(232L, 832L), links.map { it.size })
        assertTrue(links.all { it.source == "Twitter" && it.sourceUrl == TWEET && it.duration == 5000L })
        assertTrue(links.all { it.screenName == "sample_account" && it.contentType == "video/mp4" })
    }

    @Test
    fun tweetUrlStartsTheLargestAtOnceAndOffersItsFileWhenItIsDone() {
        // Action 3 starts the largest link at once without the dialog; grantStorage comes first so
        // the start isn't held back waiting for permission.
        actions(3)
        grantStorage()
        val activity = launchMain().get()
        activity.fetch(TWEET)
        val progress = startedDownload()
        assertEquals("$base/media/tweet-640.mp4", progress.url)
        assertEquals("sample_account_tweet-640.mp4", progress.fileName)
        assertEquals(TWEET, progress.sourceUrl)
        assertEquals("Twitter", progress.source)
        assertTrue(activity.nav().fragments.none { it is DownloadLinksDialog })

        // the service's one-complete broadcast for this post offers its file
        val open = activity.findViewById<View>(R.id.btn_open_completed)
        assertEquals(View.GONE, open.visibility)
        // The broadcast carries the same Progress the start carried, so it matches the fetched
        // post and the open button appears.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("DOWNLOAD_ONE_COMPLETE").putExtra("DOWNLOAD", progress))
        idle()
        assertEquals(View.VISIBLE, open.visibility)
    }

    /** The automatic action 2 passes over an HLS link for the next one, but starts a lone HLS link. */
    @Test
    fun theAutomaticActionStartsALoneHlsLink() {
        // Storage is granted because action 2 starts a download itself.
        actions(2)
        grantStorage()
        val mock = MockWebServer()
        mock.dispatcher = object : Dispatcher() {
            // Requests under /1.1/ get a tweet whose only variant is typed video/mp4 but points at
            // an .m3u8 URL; every other request gets an HLS playlist with the mpegURL content
            // type.
            override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/1.1/")) MockResponse().setBody(
                """{"id_str":"7","user":{"id_str":"1","screen_name":"u"},"extended_entities":{"media":[{"video_info":
                {"duration_millis":5000,"variants":[{"content_type":"video/mp4","url":"${mock.url("/s.m3u8")}"}]}}]}}""")
            else MockResponse().setHeader("Content-Type", "application/x-mpegURL").setBody("#EXTM3U\n")
        }
        // Repoints only the twitter property to this server; the finally block sets it back to the
        // shared server's base URL.
        System.setProperty("tvdlite.twitter.url", mock.url("/").toString())
        try {
            launchMain().get().fetch("https://twitter.com/u/status/7")
            assertEquals(mock.url("/s.m3u8").toString(), startedDownload().url)
        } finally {
            System.setProperty("tvdlite.twitter.url", base)
            mock.shutdown()
        }
    }

    @Test
    fun vineUrlGivesItsLink() {
        actions(1)
        val activity = launchMain().get()
        activity.fetch("https://vine.co/v/bZYhVLD1uxq")
        val link = activity.linksShown().single()
        assertEquals("$base/media/vine.mp4", link.link)
        assertEquals("bZYhVLD1uxq.mp4", link.fileName)
        assertEquals("video/mp4" to 332L, link.contentType to link.size)
        assertEquals("Vine", link.source)
        assertEquals("$base/media/vine.jpg", link.thumbnailUrl)
    }

    @Test
    fun errorsForAnUnsupportedHostAnEmptyUrlAnUnknownTweetAndAnUnreachableServer() {
        val activity = launchMain().get()
        // example.com isn't a handled host.
        activity.fetch("https://example.com/some/video")
        activity.waitForText(R.string.host_not_supported)
        // An empty field gives the no-URL message.
        activity.fetch("")
        activity.waitForText(R.string.no_url_found)
        // the tweet API answers 404: the fetch ends (the button is enabled again) with the no-video error
        activity.fetch("https://twitter.com/sample_account/status/42")
        activity.waitForText(R.string.no_video_url)
        assertTrue(activity.findViewById<View>(R.id.btn_fetch).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_loading).visibility)

        // the tweet API unreachable: no connection
        val port = java.net.URI(base).port
        // With the server stopped, the tweet fetch can't connect, which should end in the
        // no-connection toast.
        server.stop()
        try {
            activity.fetch(TWEET)
            waitFor("the connection error") {
                ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.no_internet_connection) }
            }
        } finally {
            server = StandInServer.start(File("stubs/standin/sample"), port)
        }
    }

    @Test
    fun gifTweetTakesTheGifActionAndTheConverterUnlessMp4Only() {
        // The video action is 3 (start at once), but a GIF tweet follows the GIF action 1, so the
        // dialog shows all the same.
        actions(video = 3, gif = 1)
        val activity = launchMain().get()
        activity.fetch(GIF_TWEET)
        val links = activity.linksShown()
        assertEquals(listOf("$base/media/gif-tweet.mp4", "$base/media/gif-tweet.gif"), links.map { it.link })
        assertEquals(listOf("video/mp4", "image/gif"), links.map { it.contentType })
        assertEquals("sample_account_gif-tweet.gif", links[1].fileName)
        // the converter's answer: the GIF's size and its width x height as the link's label
        assertEquals("8x8" to 810L, links[1].name to links[1].size)
        assertTrue(links.all { it.duration == 0L })
        activity.closeLinks()

        // mp4 only: the same tweet fetched again gives the mp4 alone
        activity.findViewById<View>(R.id.sw_mp4_only).performClick()
        activity.findViewById<View>(R.id.btn_fetch).performClick()
        assertEquals(listOf("$base/media/gif-tweet.mp4"), activity.linksShown().map { it.link })
    }

    @Test
    fun gifConverterRefusalStillListsTheMp4WithTheGifAsAnError() {
        actions(1)
        // Points the converter at a path the server refuses; the finally block restores
        // "$base/gif/".
        System.setProperty("tvdlite.gifconverter.url", "$base/no-converter/")
        try {
            val activity = launchMain().get()
            activity.fetch(GIF_TWEET)
            val links = activity.linksShown()
            // The unresolved GIF entry comes first here and carries the server-unavailable text as
            // its description, while the mp4 follows.
            assertEquals(listOf(false, true), links.map { it.resolved })
            assertEquals(app.getString(R.string.error_server_unavailable), links[0].description)
            assertEquals("$base/media/gif-tweet.mp4", links[1].link)
        } finally {
            System.setProperty("tvdlite.gifconverter.url", "$base/gif/")
        }
    }

    @Test
    fun deepLinkGivesItsTweetOrItsMediaUrlOrAnError() {
        actions(1)
        val activity = launchMain().get()
        // Wraps the target URL, encoded, as the link query parameter of a page.link address.
        fun deepLink(link: String) = "https://tvdlite.page.link/?link=" + URLEncoder.encode(link, "UTF-8")
        activity.fetch(deepLink("https://tvdlite.app/post?tweetId=1500000000000000001"))
        val tweetLinks = activity.linksShown()
        assertEquals(2, tweetLinks.size)
        // The tweet from a deep link is given the i/web/status form of source URL, not the one
        // typed in.
        assertTrue(tweetLinks.all { it.source == "Twitter" && it.sourceUrl == "https://twitter.com/i/web/status/1500000000000000001" })
        activity.closeLinks()

        // a plain media URL: its link, with no duration known, is shown
        activity.fetch(deepLink("$base/media/tweet-320.mp4"))
        assertEquals(listOf("tweet-320.mp4"), activity.linksShown().map { it.fileName })
        activity.closeLinks()

        // With no link parameter, the fetch ends in the invalid-URL message and the button is
        // enabled again.
        activity.fetch("https://tvdlite.page.link/nothing")
        activity.waitForText(R.string.invalid_url)
        assertTrue(activity.findViewById<View>(R.id.btn_fetch).isEnabled)
    }

    @Test
    fun urlComesFromTheClipboardOrASharedTextAndTheButtonsWork() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is set before launch, so the field is filled from it when the screen starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", TWEET))
        val controller = launchMain()
        val activity = controller.get()
        val field = activity.findViewById<EditText>(R.id.edt_url)
        assertEquals(TWEET, field.text.toString())
        activity.findViewById<View>(R.id.btn_clear).performClick()
        assertEquals("", field.text.toString())
        activity.findViewById<View>(R.id.btn_paste).performClick()
        assertEquals(TWEET, field.text.toString())

        // help and settings lead to their screens
        val nav = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
        activity.findViewById<View>(R.id.btn_help).performClick()
        idle()
        assertEquals(R.id.help_dialog, nav.currentDestination!!.id)
        nav.popBackStack()
        activity.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        assertEquals(R.id.settings_fragment, nav.currentDestination!!.id)
        nav.popBackStack()
        idle()

        // started again by a shared text (ACTION_SEND text/plain): the URL in it
        activity.intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look https://vine.co/v/bZYhVLD1uxq !")
        // Assigns a new intent and runs a full stop-restart cycle so the screen reads it again;
        // only the URL is kept from the surrounding text.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals("https://vine.co/v/bZYhVLD1uxq", field.text.toString())
    }

    @Test
    fun alreadyDownloadedLinkShowsASnackbarWithPlayInsteadOfStartingAgain() {
        actions(3)
        grantStorage()
        // A completed row pointing to an existing file in cacheDir makes the fetched link count as
        // already downloaded.
        val file = File(app.cacheDir, "sample_account_tweet-640.mp4").apply { writeBytes(ByteArray(832)) }
        val activity = launchMain().get()
        val row = DownloadData(0, "$base/media/tweet-640.mp4", file.name, "video/mp4", 100, 832, 832, null, false,
            DownloadStatus.COMPLETED, Date(), Date(), app.cacheDir.path, "Twitter", TWEET, 5000, "640", "uid-1", null, null, null)
        onDb { it.getDownloadDao().insert(row) }

        activity.fetch(TWEET)
        activity.waitForText(R.string.already_downloaded)
        // Drains every recorded start and checks that none of them is a DownloadService start.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == DownloadService::class.java.name })
        // The snackbar's action view is found by Material's own id.
        val play = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(activity.getString(R.string.play), play.text.toString())
    }

    @Test
    fun progressBarFollowsTheServiceBroadcasts() {
        val activity = launchMain().get()
        val bar = activity.findViewById<ProgressBar>(R.id.download_progress)
        val content = activity.findViewById<View>(R.id.content_layout)
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // With 2 downloads and a total progress of 150, the bar's max is 200 (2 × 100) and its
        // progress is 150, as the asserts below check.
        val tally = DownloadTally().apply { totalCount = 2; totalProgress = 150 }
        broadcasts.sendBroadcast(Intent("DOWNLOAD_PROGRESS").putExtra("DOWNLOAD", tally))
        idle()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(200, bar.max)
        assertEquals(150, bar.progress)
        // While the bar shows, the content layout is hidden.
        assertEquals(View.GONE, content.visibility)

        // The complete broadcast hides the bar and brings the content back.
        broadcasts.sendBroadcast(Intent("DOWNLOAD_COMPLETE").putExtra("DOWNLOAD", tally))
        idle()
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun fetchLinkDialogFromTheMenuTakesTheClipboardLinkBackToTheHomeScreen() {
        actions(1)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val activity = launchMain().get()
        // The clip is set after launch, so only the dialog, opened next, can take it.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", TWEET))
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.fetch_link_dialog, 0)
        idle()
        val dialog = activity.nav().fragments.single { it is FetchLinkDialog } as FetchLinkDialog
        val field = dialog.requireView().findViewById<EditText>(R.id.edt_name)
        val download = dialog.requireView().findViewById<View>(R.id.btn_download)
        assertEquals(TWEET, field.text.toString())
        assertTrue(download.isEnabled)
        field.setText("not a link")
        // Text that isn't a link disables download.
        assertFalse(download.isEnabled)
        field.setText(TWEET)

        // queue: the home screen takes the link and fetches it, the dialog stays for the next one
        dialog.requireView().findViewById<View>(R.id.btn_queue).performClick()
        // The fetch is over once btn_fetch is enabled again; the dialog must still be added.
        waitFor("the fetch's end") { activity.findViewById<View>(R.id.btn_fetch).isEnabled.takeIf { it } }
        assertTrue(dialog.isAdded)
        assertEquals(TWEET, activity.findViewById<EditText>(R.id.edt_url).text.toString())

        // download: the dialog closes and the home screen shows the link's download links
        activity.findViewById<EditText>(R.id.edt_url).setText("")
        download.performClick()
        idle()
        assertFalse(dialog.isAdded)
        assertEquals(TWEET, activity.findViewById<EditText>(R.id.edt_url).text.toString())
        // Two links means the tweet's two mp4s were fetched and listed.
        assertEquals(2, activity.linksShown().size)
    }
}
