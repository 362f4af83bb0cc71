package com.lormerix.tvdlite.app.ui.main.dialog.links

import android.Manifest
import android.app.Service
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameDialog
import com.lormerix.tvdlite.app.ui.main.fragment.home.LinkAdapter
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.util.concurrent.Executors

/**
 * The links dialog and the rename / download dialog from MainActivity, against the stand-in
 * server: a fetched tweet's links, one chosen, named in the rename dialog and downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class LinksAndRenameDialogTest : AppHostTest() {
    companion object {
        private const val TWEET = "https://twitter.com/sample_account/status/1500000000000000001"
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

    private var service: Service? = null

    private fun MainActivity.navFragments() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    private inline fun <reified T : Fragment> MainActivity.shown(): T = waitFor(T::class.java.simpleName) {
        navFragments().firstOrNull { it is T && it.isResumed && it.view != null } as T?
    }

    /** Fetches the URL and clicks download on the row of the links dialog that holds [fileName]. */
    private fun MainActivity.chooseLink(fileName: String) {
        findViewById<EditText>(R.id.edt_url).setText(TWEET)
        findViewById<View>(R.id.btn_fetch).performClick()
        val list = shown<DownloadLinksDialog>().requireView().findViewById<RecyclerView>(R.id.rcv_variants)
        val position = (list.adapter as LinkAdapter).currentList.indexOfFirst { it.fileName == fileName }
        waitFor("the row of $fileName") { list.findViewHolderForAdapterPosition(position)?.itemView }
            .findViewById<View>(R.id.btn_download).performClick()
        idle()
    }

    /** The host: starts the download service the app asks for and runs it until it stops. */
    private fun runDownloads(until: () -> Boolean) = waitFor("the downloads' end", 30_000) {
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == DownloadService::class.java.name }
            .forEach { intent ->
                val running = service?.takeUnless { shadowOf(it).isStoppedBySelf }
                    ?: Robolectric.buildService(DownloadService::class.java, intent).create().get().also { service = it }
                running.onStartCommand(intent, 0, 1)
            }
        Thread.sleep(20)
        until().takeIf { it }
    }

    private fun row(fileName: String): DownloadData? = Executors.newSingleThreadExecutor().run {
        submit<DownloadData?> {
            AppDatabase.getInstance()!!.getDownloadDao().let { dao ->
                AppDatabase.getInstance()!!.query("SELECT id FROM download WHERE file_name = ?", arrayOf(fileName))
                    .use { if (it.moveToNext()) dao.getById(it.getLong(0)) else null }
            }
        }.get().also { shutdown() }
    }

    private fun <T> waitFor(what: String, millis: Long = 15_000, get: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > end) fail("no $what")
            Thread.sleep(20)
        }
    }

    private fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @Test
    fun aChosenLinkNamedInTheRenameDialogEndsInItsFileAndACompletedRow() {
        grantStorage()
        val activity = launchMain().get()
        activity.chooseLink("sample_account_tweet-640.mp4")
        val rename = activity.shown<DownloadRenameDialog>().requireView()
        assertEquals("sample_account_tweet-640", rename.findViewById<EditText>(R.id.edt_file_name).text.toString())
        rename.findViewById<EditText>(R.id.edt_file_name).setText("my clip")
        rename.findViewById<View>(R.id.btn_ok).performClick()
        runDownloads { row("my clip.mp4")?.status == DownloadStatus.COMPLETED && shadowOf(service!!).isStoppedBySelf }
        val row = row("my clip.mp4")!!
        assertArrayEquals(File("stubs/standin/sample/media/tweet-640.mp4").readBytes(), File(row.directory, "my clip.mp4").readBytes())
    }
}
