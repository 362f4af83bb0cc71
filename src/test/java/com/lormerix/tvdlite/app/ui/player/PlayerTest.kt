/*
 * Runs Robolectric tests on GifViewerActivity and VideoPlayerActivity. Download rows go into the
 * database through the repository that Koin supplies, with the sample GIF copied in as their
 * files. The viewer is then opened the way the app opens it, and the intent the app starts is
 * taken from the shadow application's queue and built by hand. Views are then driven by clicks,
 * menu actions, fake drags and touch events. The companion's server gives the URLs for the tests
 * that load or download media. GifDrawable is shadowed, so each page reports the file it was given
 * instead of decoding it.
 */
package com.lormerix.tvdlite.app.ui.player

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialog
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialogArgs
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import pl.droidsonroids.gif.GifDrawable
import standin.StandInServer
import java.io.File
import java.net.URLEncoder
import java.time.Duration
import java.util.Date

/**
 * The GIF viewer on downloaded GIFs opened from the recent screen, on a missing file and on a
 * media URL (whose link downloads), and the video player from MainActivity's deep link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGifDrawable::class, ShadowGifInfoHandle::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class PlayerTest : AppHostTest() {
    /**
     * The server is shared by every test in the class, from startServer before the first test to
     * stopServer after the last; tests build their URLs from server.baseUrl.
     */
    companion object {
        private lateinit var server: StandInServer
        /**
         * The one GIF on disk: it is copied in as every downloaded file, and shared or downloaded
         * bytes are compared with it byte for byte.
         */
        private val sample = File("stubs/standin/sample/media/gif-tweet.gif")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(File("stubs/standin/sample"), 0)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * This is a getter, so each access looks the repository up in Koin's current global context
     * instead of keeping an instance from an earlier test.
     */
    private val repository get() = GlobalContext.get().get<DownloadRepositoryContract>()

    /** Rows of downloaded GIFs, newest first, with their files in the download directory unless left out. */
    private fun downloaded(vararg names: String, withFiles: Boolean = true): Array<DownloadData> {
        // The default directory must be non-null (the !! throws otherwise), and mkdirs makes it
        // exist so that the copies below have somewhere to land.
        val directory = File(repository.getDefaultDirectory()!!).apply { mkdirs() }
        // the public Download directory inside the external storage (the file provider's root), as on a device
        // (AppHostTest empties the file provider's static cache of roots, so it finds this one afresh)
        ShadowEnvironment.setExternalStorageDirectory(directory.parentFile!!.toPath())
        // Each row is dated i minutes back, so for ("first.gif", "second.gif") first.gif is
        // stamped now and second.gif one minute earlier: the order of the names is newest first.
        val rows = names.mapIndexed { i, name ->
            val date = Date(System.currentTimeMillis() - i * 60_000L)
            // Each row's source URL is a distinct status link ending in i + 1, and its uid "uid-"
            // plus the name lets a test find the row again, as the delete in
            // moreMenuRunsEachActionOnTheCurrentDownload does.
            DownloadData(0, "https://video.example/$name", name, "image/gif", 100, 810, 810, null, false,
                DownloadStatus.COMPLETED, date, date, null, "Twitter",
                "https://twitter.com/sample_account/status/${i + 1}", 0, null, "uid-$name", null, null, "sample_account")
        }.toTypedArray()
        // With withFiles false, only the database rows exist, which gives the missing-file case.
        // copyTo does not overwrite, so the same name twice in one test throws.
        if (withFiles) rows.forEach { sample.copyTo(File(directory, it.fileName)) }
        onDb { it.getDownloadDao().insertAll(*rows) }
        return rows
    }

    /**
     * setup() takes the activity through create, start and resume; idle() afterwards lets the work
     * it posted run before the test looks at its views.
     */
    private fun viewer(intent: Intent) =
        Robolectric.buildActivity(GifViewerActivity::class.java, intent).setup().also { idle() }.get()

    /** The viewer as the recent screen's play opens it (DownloadActions.openInPlayer). */
    private fun viewerOf(vararg rows: DownloadData): GifViewerActivity {
        // openInPlayer only records a start request under Robolectric, so the started intent is
        // fetched and the activity is built from it.
        DownloadActions.openInPlayer(app, repository, *rows)
        return viewer(started(GifViewerActivity::class.java.name))
    }

    /**
     * nextStartedActivity removes each intent it returns, so this drops every started intent
     * before the match. The sequence ends at the first null, and first() throws if no intent names
     * the class.
     */
    private fun started(className: String) =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == className }

    /** The intent inside the next chooser started. */
    private fun shared() = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)

    /**
     * Gives the text of the TextView with this id, as a String.
     */
    private fun GifViewerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The file of the GIF on the pager's current page. */
    private fun GifViewerActivity.shownFile(): String {
        val pager = findViewById<ViewPager>(R.id.view_pager)
        // (the pager's own scroll there runs while it draws)
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.currentItem * pager.width }
        val drawable = page.findViewById<ImageView>(R.id.image_preview).drawable as GifDrawable
        // The shadow records the path its GifInfoHandle was opened with, so the page reports its
        // file name without any decoding.
        return Shadow.extract<ShadowGifDrawable>(drawable).file.name
    }

    /** Taps the more button, then the item of its menu (the list in the newest window). */
    private fun GifViewerActivity.more(itemId: Int) {
        // The more button opens a popup menu, and clickMenuItem then picks the item with this id
        // from it.
        findViewById<View>(R.id.btn_more).performClick()
        clickMenuItem(itemId)
    }

    /**
     * Returns the first view of type T among those that all() yields from this view, or null if
     * there is none.
     */
    private inline fun <reified T : View> View.find(): T? = all().filterIsInstance<T>().firstOrNull()

    @Test
    fun recentScreenOpensTwoDownloadedGifsThatSwipeAndShareTheFile() {
        // MainActivity is launched before the rows are inserted, and the recent screen is opened
        // afterwards from the toolbar.
        val main = launchMain().get()
        downloaded("first.gif", "second.gif")
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_recent, 0)
        // Finds the TextView showing the name, then climbs its parents to the one with id
        // container, which is the row that takes clicks. first() throws if no ancestor has that
        // id.
        fun row(name: String) = waitFor(name) {
            main.findViewById<RecyclerView>(R.id.recycler_view)?.all()
                ?.firstOrNull { (it as? TextView)?.text == name }
                ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.id == R.id.container } }
        }
        // a long press starts selecting, a tap adds the other; play selected opens them in the viewer
        row("first.gif").performLongClick()
        row("second.gif").performClick()
        // Play selected opens the two selected rows in the viewer.
        toolbar.menu.performIdentifierAction(R.id.action_play_selected, 0)
        idle()
        val viewer = viewer(started(GifViewerActivity::class.java.name))

        // The viewer opens on the first selected file, and its title and counter agree with the
        // page shown.
        assertEquals(listOf("first.gif", "first.gif", "1 of 2"),
            listOf(viewer.shownFile(), viewer.text(R.id.lbl_title), viewer.text(R.id.lbl_count2)))
        val pager = viewer.findViewById<ViewPager>(R.id.view_pager)
        // A fake drag 60% of the width to the left asks the pager for the next page; the
        // one-second idle lets its settling scroll finish before the page is read.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        idle(Duration.ofSeconds(1))
        assertEquals(listOf("second.gif", "second.gif", "2 of 2"),
            listOf(viewer.shownFile(), viewer.text(R.id.lbl_title), viewer.text(R.id.lbl_count2)))

        // Share on the second page must share that page's file, not the first one.
        viewer.more(R.id.action_share)
        val send = waitFor("a share") { shared() }
        assertEquals(listOf(Intent.ACTION_SEND, "image/gif"), listOf(send.action, send.type))
        // The stream URI comes from the file provider rooted at the external storage set in
        // downloaded(). Its last segment is the file name, and reading it through the content
        // resolver must give the sample's bytes.
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("second.gif", uri.lastPathSegment)
        assertTrue(sample.readBytes().contentEquals(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }))
    }

    @Test
    fun missingFileShowsUnableToViewWhoseOkCloses() {
        // The row exists but its file does not.
        val viewer = viewerOf(*downloaded("gone.gif", withFiles = false))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.unable_to_view), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A back press leaves the dialog showing, so only its positive button closes it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // The OK button finishes the viewer, not just the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun deepLinkOfAVideoOpensThePlayerOnItsUrlAndOfAGifNothing() {
        // The real link travels URL-encoded in the link query parameter of the page.link address.
        fun deepLink(link: String) = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://tvdlite.page.link/?link=" + URLEncoder.encode(link, "UTF-8")))
        val video = "${server.baseUrl}/media/tweet-320.mp4"
        Robolectric.buildActivity(MainActivity::class.java, deepLink(video)).setup()
        idle()
        // MainActivity hands the video URL to the player in the MEDIA_URL extra.
        val started = started(VideoPlayerActivity::class.java.name)
        assertEquals(video, started.getStringExtra("MEDIA_URL"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        // The VideoView is found anywhere under the player window's decor view.
        val videoView = shadowOf(player.window.decorView.find<VideoView>()!!)
        assertEquals(video, videoView.videoURIString)
        // The player has set the URL and started playback.
        assertEquals(ShadowVideoView.START, videoView.currentVideoState)

        // A GIF link goes through the same deep-link path and must not start the video player.
        Robolectric.buildActivity(MainActivity::class.java, deepLink("${server.baseUrl}/media/gif-tweet.gif")).setup()
        idle()
        // The queue was emptied up to the player's intent by started(), so this checks only what
        // the GIF link started.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == VideoPlayerActivity::class.java.name })
    }

    @Test
    fun moreMenuRunsEachActionOnTheCurrentDownload() {
        installBrowser()
        // There is one row, so every action applies to it.
        val rows = downloaded("one.gif")
        val viewer = viewerOf(*rows)

        viewer.more(R.id.action_detail)
        waitFor("the details") { viewer.supportFragmentManager.findFragmentByTag("DownloadDetailsDialog") }
        viewer.more(R.id.action_open_link)
        val opened = waitFor("the browser") { shadowOf(app).nextStartedActivity }
        // Open link views the row's source URL.
        assertEquals(listOf(Intent.ACTION_VIEW, rows[0].sourceUrl), listOf(opened.action, opened.dataString))
        viewer.more(R.id.action_retweet)
        val retweet = waitFor("a retweet") { shared() }
        // Retweet sends the file to the com.twitter.android package.
        assertEquals("com.twitter.android", retweet.`package`)
        assertEquals("one.gif", retweet.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        viewer.more(R.id.action_copy_url)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The copy only shows once the clipboard's first item equals the source URL.
        waitFor("the copied URL") { clipboard.primaryClip?.getItemAt(0)?.text?.takeIf { it == rows[0].sourceUrl } }

        // the row deleted meanwhile: not found
        onDb { it.getDownloadDao().run { delete(getByUid(rows[0].uid)) } }
        // With the row gone, share finds no download and shows the not-found toast instead of a
        // chooser.
        viewer.more(R.id.action_share)
        waitFor("not found") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.downloaded_file_not_found) } }
    }

    @Test
    fun controlsSlideOutAfterThreeSecondsADragPastAQuarterCloses() {
        val viewer = viewerOf(*downloaded("one.gif"))
        val top = viewer.findViewById<View>(R.id.top)
        // where the bar's last slide leaves it
        fun slidBy(): Float {
            // With no animation set on the bar, it has not slid.
            val slide = top.animation ?: return 0f
            val t = Transformation()
            // Starting at now and then sampling 10 s later puts the sample past the end of the
            // slide, so the matrix holds where the slide ends.
            slide.initialize(top.width, top.height, top.width, top.height)
            slide.getTransformation(SystemClock.uptimeMillis(), t)
            slide.getTransformation(SystemClock.uptimeMillis() + 10_000, t)
            return FloatArray(9).also { t.matrix.getValues(it) }[Matrix.MTRANS_Y]
        }
        // At 2.5 s the bar has not moved.
        idle(Duration.ofMillis(2500))
        assertEquals(0f, slidBy())
        // At 3.1 s in all, the bar has slid up by its full height.
        idle(Duration.ofMillis(600))
        assertEquals(-top.height.toFloat(), slidBy())

        val hauler = viewer.findViewById<ViewGroup>(R.id.haulerView)
        fun drag(dy: Float) {
            val t = SystemClock.uptimeMillis()
            // The touch starts at the middle of the width and a third of the way down.
            val (x, y) = hauler.width / 2f to hauler.height / 3f
            // Down, a move of half the distance, a move of the full distance, then up, all stamped
            // at the same time t.
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 2, MotionEvent.ACTION_MOVE to dy,
                MotionEvent.ACTION_UP to dy).forEach { (action, d) ->
                viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y + d, 0))
            }
            idle(Duration.ofSeconds(1))
        }
        // a drag past a quarter of the height brings the controls back, as any touch does, and closes the viewer
        drag(hauler.height * 0.3f)
        assertEquals(0f, slidBy())
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun mediaUrlLoadsAndItsDownloadFetchesTheLinksIntoTheLinksDialog() {
        val url = "${server.baseUrl}/media/gif-tweet.gif"
        // The viewer is opened on a bare media URL, with no download row behind it.
        val viewer = viewer(Intent(app, GifViewerActivity::class.java).putExtra("MEDIA_URL", url))
        waitFor("the picture") { viewer.findViewById<ImageView>(R.id.image_preview)?.drawable }
        // The progress bar and the more menu are hidden for a URL.
        assertEquals(listOf(View.GONE, View.GONE),
            listOf(R.id.progress_bar, R.id.btn_more).map { viewer.findViewById<View>(it).visibility })

        viewer.findViewById<View>(R.id.btn_share).performClick()
        // Share on a URL sends the URL itself as text.
        assertEquals(url, shared()!!.getStringExtra(Intent.EXTRA_TEXT))

        val download = viewer.findViewById<View>(R.id.btn_download)
        val loading = viewer.findViewById<View>(R.id.prg_loading)
        download.performClick()
        // While the links are being fetched, the loading indicator shows in place of the download
        // button.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(loading.visibility, download.visibility))
        val dialog = waitFor("the links dialog") {
            viewer.supportFragmentManager.findFragmentByTag("DownloadLinksDialog") as DownloadLinksDialog?
        }
        val links = DownloadLinksDialogArgs.fromBundle(dialog.requireArguments()).links!!
        // The dialog offers a single link, the media URL itself, with size 810.
        assertEquals(listOf(url to 810L), links.map { it.link to it.size })
        // Once the dialog is up, the download button is back and the loading indicator is hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(loading.visibility, download.visibility))

        // on a fresh install (no download action saved) the chosen link downloads at once: the viewer has no rename dialog
        grantStorage()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rcv_variants)
        waitFor("the link's row") { list.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.btn_download).performClick()
        fun row() = onDb { it.getDownloadDao().getByUrl(url) }
        // Downloads are run until the row fetched by its URL reaches COMPLETED.
        runDownloads { row()?.status == DownloadStatus.COMPLETED }
        // The downloaded file must match the served sample byte for byte.
        assertTrue(sample.readBytes().contentEquals(repository.getDownloadFile(row()).readBytes()))
    }
}
