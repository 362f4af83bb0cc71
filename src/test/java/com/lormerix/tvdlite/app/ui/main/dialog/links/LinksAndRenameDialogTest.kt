package com.lormerix.tvdlite.app.ui.main.dialog.links

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameDialog
import com.lormerix.tvdlite.app.ui.main.fragment.home.LinkAdapter
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.util.Date

/**
 * The links dialog and the rename / download dialog from MainActivity, against the stand-in
 * server: a fetched tweet's links, one chosen, named in the rename dialog and downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class LinksAndRenameDialogTest : AppHostTest() {
    companion object {
        private const val TWEET = "https://twitter.com/sample_account/status/1500000000000000001"
        private const val NAME_640 = "sample_account_tweet-640.mp4"
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(File("stubs/standin/sample"), 0)
            System.setProperty("tvdlite.twitter.url", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("tvdlite.twitter.url")
            server.stop()
        }
    }

    /** The video download action: 1 shows the links (the home screen's "show the options"). */
    private fun videoAction(action: Int) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_auto_download", "$action").commit()

    /** The download directory: the settings' default. */
    private val directory get() = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }

    /** The Progress of the next DownloadService start, if any. */
    private fun startedDownload(): Progress? = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == DownloadService::class.java.name }
        ?.getParcelableExtra("PROGRESS_STARTING")

    private fun insert(row: DownloadData) = onDb { it.getDownloadDao().insert(row) }

    private fun completedRow(file: File, url: String) = DownloadData(0, url, file.name, "video/mp4", 100, 832, 832, null, false,
        DownloadStatus.COMPLETED, Date(), Date(), file.parent, "Twitter", TWEET, 5000, "640", "uid-1", null, null, null)

    private inline fun <reified T : Fragment> MainActivity.shown(): T = waitFor(T::class.java.simpleName) {
        nav().fragments.firstOrNull { it is T && it.isResumed && it.view != null } as T?
    }

    /** Fetches the tweet (unless shown) and clicks download on the row of the links dialog that holds [fileName]. */
    private fun MainActivity.chooseLink(fileName: String, share: Boolean = false, fetch: Boolean = true) {
        if (fetch) {
            findViewById<EditText>(R.id.edt_url).setText(TWEET)
            findViewById<View>(R.id.btn_fetch).performClick()
        }
        val list = shown<DownloadLinksDialog>().requireView().findViewById<RecyclerView>(R.id.rcv_variants)
        val position = (list.adapter as LinkAdapter).currentList.indexOfFirst { it.fileName == fileName }
        waitFor("the row of $fileName") { list.findViewHolderForAdapterPosition(position)?.itemView }
            .findViewById<View>(if (share) R.id.btn_share else R.id.btn_download).performClick()
        idle()
    }

    private fun MainActivity.dialogsShown() = nav().fragments.filter { it is DownloadLinksDialog || it is DownloadRenameDialog }

    private fun row(fileName: String): DownloadData? = onDb { db ->
        db.query("SELECT id FROM download WHERE file_name = ?", arrayOf(fileName))
            .use { if (it.moveToNext()) db.getDownloadDao().getById(it.getLong(0)) else null }
    }

    /**
     * As on a fresh install (no download action saved), the home screen shows the links and a chosen
     * one goes on to the rename dialog; a name already taken gives its message and keeps the dialog.
     */
    @Test
    fun aChosenLinkNamedInTheRenameDialogEndsInItsFileAndACompletedRow() {
        grantStorage()
        File(directory, "taken.mp4").writeText("another file")
        val activity = launchMain().get()
        activity.chooseLink(NAME_640)
        val rename = activity.shown<DownloadRenameDialog>().requireView()
        val name = rename.findViewById<EditText>(R.id.edt_file_name)
        assertEquals("sample_account_tweet-640", name.text.toString())
        assertEquals(".mp4", rename.findViewById<TextView>(R.id.txv_extension).text.toString())
        assertEquals(directory.path, rename.findViewById<TextView>(R.id.edt_download_directory).text.toString())

        name.setText("taken")
        rename.findViewById<View>(R.id.btn_ok).performClick()
        val message = rename.findViewById<TextView>(R.id.txv_message)
        waitFor("the name-taken message") { message.text.toString().takeIf { message.isShown } }
        assertEquals(app.getString(R.string.file_name_exist), message.text.toString())
        assertNull(startedDownload())

        name.setText("my clip")
        assertFalse(message.isShown)
        rename.findViewById<View>(R.id.btn_ok).performClick()
        runDownloads { row("my clip.mp4")?.status == DownloadStatus.COMPLETED && shadowOf(downloadService!!).isStoppedBySelf }
        val row = row("my clip.mp4")!!
        assertEquals(directory.path, row.directory)
        assertArrayEquals(File("stubs/standin/sample/media/tweet-640.mp4").readBytes(), File(directory, "my clip.mp4").readBytes())
        assertEquals("another file", File(directory, "taken.mp4").readText())
        assertTrue(activity.nav().fragments.none { it is DownloadRenameDialog })
    }

    /**
     * With "show the options" the links show, and a chosen one starts at once (no rename), once the
     * storage asked for is granted, and closes them.
     */
    @Test
    fun withTheOptionsActionALinkIsSharedOrStartedAtOnce() {
        videoAction(1)
        val activity = launchMain().get()
        activity.chooseLink(NAME_640, share = true)
        val chooser = shadowOf(app).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${server.baseUrl}/media/tweet-640.mp4", shared.getStringExtra(Intent.EXTRA_TEXT))
        // the view model shares through the app's context, which starts an activity only in a new task
        assertTrue(chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        activity.chooseLink(NAME_640, fetch = false)
        assertNull(startedDownload())
        grantStorage()
        activity.shown<DownloadLinksDialog>().onRequestPermissionsResult(10004,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0, 0))
        val progress = waitFor("a DownloadService start") { startedDownload() }
        assertEquals("${server.baseUrl}/media/tweet-640.mp4", progress.url)
        assertEquals(NAME_640, progress.fileName)
        assertEquals(TWEET, progress.sourceUrl)
        assertEquals(app.getString(R.string.download_in_progress), waitFor("a toast") { ShadowToast.getTextOfLatestToast() })
        assertEquals(emptyList<Fragment>(), activity.dialogsShown())
        assertNull(startedDownload())
    }

    /** A link whose download is complete and whose file is there opens the file instead. */
    @Test
    fun anAlreadyDownloadedLinkOpensItsFile() {
        videoAction(1)
        grantStorage()
        // in the row's directory on the external storage (Robolectric's public Downloads lie outside it)
        val file = File(android.os.Environment.getExternalStorageDirectory(), NAME_640).apply { writeBytes(ByteArray(832)) }
        val activity = launchMain().get()
        insert(completedRow(file, "${server.baseUrl}/media/tweet-640.mp4"))
        activity.chooseLink(NAME_640)
        val view = waitFor("the file opened") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/mp4", view.type)
        assertTrue(view.data.toString().endsWith("/$NAME_640"))
        assertEquals(app.getString(R.string.already_downloaded), waitFor("a toast") { ShadowToast.getTextOfLatestToast() })
        assertNull(startedDownload())
    }

    /** Opened from the recent screen's row menu on a download, the rename dialog renames its file and its row. */
    @Test
    fun renameFromTheRecentScreenRenamesTheFileAndItsRow() {
        val file = File(android.os.Environment.getExternalStorageDirectory(), "old name.mp4").apply { writeBytes(ByteArray(832)) }
        val activity = launchMain().get()
        insert(completedRow(file, "${server.baseUrl}/media/tweet-640.mp4"))
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_recent, 0)
        waitFor("the download listed") {
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor null
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.lbl_file_name)?.text == file.name }
        }.findViewById<View>(R.id.img_overview).performClick()
        clickMenuItem(R.id.action_rename)

        val rename = activity.shown<DownloadRenameDialog>().requireView()
        val name = rename.findViewById<EditText>(R.id.edt_file_name)
        assertEquals("old name", name.text.toString())
        assertEquals(file.parent, rename.findViewById<TextView>(R.id.edt_download_directory).text.toString())
        name.setText("new name")
        rename.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(app.getString(R.string.rename_success), waitFor("a toast") { ShadowToast.getTextOfLatestToast() })
        assertFalse(file.exists())
        assertEquals(832L, File(file.parent, "new name.mp4").length())
        assertEquals(DownloadStatus.COMPLETED, row("new name.mp4")!!.status)
        assertNull(row(file.name))
        assertEquals(emptyList<Fragment>(), activity.dialogsShown())
        assertNull(startedDownload())
    }}
