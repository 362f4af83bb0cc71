/*
 * Robolectric tests that drive MainActivity's recent screen through its toolbar menu and row
 * views, then check the database rows, the files on disk, toasts, notifications, started intents
 * and WorkManager state. recentScreen builds the common start for each test: it launches the
 * activity, inserts two finished rows an hour apart, opens the recent fragment and waits until
 * three names show in order. The row helpers read only the RecyclerView's laid-out children. That
 * is why checks wait, through waitFor or idle, for the database's list to reach the adapter before
 * they assert.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.dialog.details.DownloadDetailsDialog
import com.lormerix.tvdlite.app.ui.player.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Date

/**
 * The recent screen's jobs from MainActivity (its menu's Recent): the downloads of the database
 * newest first (the seeded sample.mp4 has no date and comes last), searched, deleted, their details,
 * a video compressed; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class RecentScreenTest : AppHostTest() {
    /**
     * A getter, so each use resolves against app.filesDir and recreates the folder if needed; the
     * expected content URIs in the open test end in files/downloads/<name>, which matches this
     * location.
     */
    private val folder get() = File(app.filesDir, "downloads").apply { mkdirs() }
    /**
     * Read once per test instance, so both seeded rows share one base time: older.mp4 gets now -
     * 3,600,000 ms, one hour before newer.mp4.
     */
    private val now = System.currentTimeMillis()
    /**
     * Stored in every seeded row and later expected as the link shown and copied by the details
     * dialog.
     */
    private val source = "https://twitter.com/user/status/1"

    /** Storage granted, as after the first start. */
    @Before
    fun storageGranted() = grantStorage()
    /**
     * Finds a row by the uid that download gives it ("uid-" plus the file name); it yields null
     * once the row is deleted, as the delete test checks.
     */
    private fun row(name: String) = onDb { it.getDownloadDao().getByUid("uid-$name") }

    /** A finished download of name (its file in folder), made age ms ago. */
    private fun download(name: String, age: Long = 0) {
        // 1000 bytes on disk; the compress test later expects both the file length and the stored
        // codec size to still be 1000.
        val file = File(folder, name).apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        // Positional constructor: status COMPLETED, both dates at now minus age, the folder path
        // so the file can be found, source as the link, uid-<name> for row(), and "42" which
        // reappears as user_id=42 in the profile link.
        val row = DownloadData(0, "https://video.example/$name", name, "video/mp4", 100, 1000, 1000, null, false,
            DownloadStatus.COMPLETED, Date(now - age), Date(now - age), folder.path, "Twitter", source,
            5000, "640x360", "uid-$name", null, "42", "user")
        onDb { it.getDownloadDao().insert(row) }
    }

    /** MainActivity with two downloads, on the recent screen. */
    private fun recentScreen(): Pair<MainActivity, RecentFragment> {
        val activity = launchMain().get()
        download("older.mp4", age = 3_600_000)
        download("newer.mp4")
        // Rows are inserted after launch and before the menu switch, so the list the fragment
        // loads already includes them.
        activity.menu().performIdentifierAction(R.id.action_recent, 0)
        idle()
        // The cast throws if the navigation host's primary fragment is not the recent screen,
        // which makes a failed navigation fail here.
        val recent = activity.nav().primaryNavigationFragment as RecentFragment
        // Expected order: newer.mp4 (age 0), then older.mp4 (one hour old), then the seeded
        // sample.mp4, which has no date.
        recent.waitForNames("newer.mp4", "older.mp4", "sample.mp4")
        return activity to recent
    }

    private fun MainActivity.menu() = findViewById<Toolbar>(R.id.toolbar).menu

    private fun RecentFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /** The rows shown (an empty list hides itself for the empty view). */
    private fun RecentFragment.rows(): List<View> =
        list().takeIf { it.isShown }?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } } ?: emptyList()

    private fun View.name() = findViewById<TextView>(R.id.lbl_file_name).text.toString()

    /**
     * Needs an exact, ordered match of every shown name; called with no names, it waits for the
     * list to be empty or hidden.
     */
    private fun RecentFragment.waitForNames(vararg names: String) =
        waitFor("rows ${names.toList()}") { rows().map { it.name() }.takeIf { it == names.toList() } }

    /**
     * first throws NoSuchElementException when no shown row has the name.
     */
    private fun RecentFragment.rowOf(name: String) = rows().first { it.name() == name }

    /** The row's more button, then the item of its popup menu. */
    private fun RecentFragment.rowAction(name: String, itemId: Int) {
        rowOf(name).findViewById<View>(R.id.img_overview).performClick()
        clickMenuItem(itemId)
    }

    private fun MainActivity.search(query: String) {
        menu().performIdentifierAction(R.id.action_search, 0)
        // single throws unless exactly one EditText lies under the search view.
        val field = findViewById<View>(R.id.search_view).all().filterIsInstance<EditText>().single()
        field.setText(query)
        // The editor action submits the query the way the keyboard's action key would, and idle
        // lets the filtered list arrive.
        field.onEditorAction(0)
        idle()
    }

    /** The last activity started since the last call. */
    private fun MainActivity.started(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }.lastOrNull()

    /** The compress work of download id, finished; then its toast and notification text. */
    private fun compressed(id: Long, text: Int): WorkInfo.State {
        // The unique work is named by the row id as a string. The block yields null while there is
        // no single work item or while its state is not finished, so the wait ends on SUCCEEDED,
        // FAILED or CANCELLED.
        val state = waitFor("compress work") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(id.toString()).get().singleOrNull()?.state?.takeIf { it.isFinished }
        }
        // One more second on the main looper lets the toast and notification that follow the
        // work's end be posted before they are checked.
        idle(Duration.ofSeconds(1))
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == app.getString(text) })
        return state
    }

    // the jobs

    @Test
    fun twoDownloadsShowNewestFirstAndSearchNarrowsThem() {
        // "old" matches only older.mp4; then a query matching nothing empties the list, and it is
        // checked through the empty view.
        val (activity, recent) = recentScreen()
        activity.search("old")
        recent.waitForNames("older.mp4")
        activity.search("nothing like it")
        recent.waitForNames()
        assertTrue(recent.requireView().findViewById<View>(R.id.empty_view).isShown)
    }

    @Test
    fun deleteRemovesTheRowAndTheFile() {
        val (_, recent) = recentScreen()
        // The row's own delete button; the test checks that only that row's file goes and
        // newer.mp4's file stays.
        recent.rowOf("older.mp4").findViewById<View>(R.id.btn_delete).performClick()
        recent.waitForNames("newer.mp4", "sample.mp4")
        assertNull(row("older.mp4"))
        assertFalse(File(folder, "older.mp4").exists())
        assertTrue(File(folder, "newer.mp4").exists())
        assertEquals(app.getString(R.string.download_deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailsShowTheLinkToCopyAndTheProfileToOpen() {
        val (activity, recent) = recentScreen()
        recent.rowAction("newer.mp4", R.id.action_details)
        val view = (recent.childFragmentManager.findFragmentByTag("DownloadDetailsDialog") as DownloadDetailsDialog).requireView()
        assertEquals(source, view.findViewById<TextView>(R.id.lbl_source_url).text.toString())

        view.findViewById<View>(R.id.btn_copy_source_url).performClick()
        assertEquals(source, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        installBrowser()
        view.findViewById<View>(R.id.btn_open_user_profile).performClick()
        assertEquals("https://twitter.com/intent/user?user_id=42", activity.started()?.dataString)
    }

    @Test
    fun compressEndsWithTheCodecFixed() {
        val (_, recent) = recentScreen()
        // The id is read before compressing because the unique work is named by it.
        val id = row("newer.mp4")!!.id
        recent.rowAction("newer.mp4", R.id.action_compress)
        assertEquals(WorkInfo.State.SUCCEEDED, compressed(id, R.string.fixed_video_success))
        val fixed = row("newer.mp4")!!
        // After success the codec flag is set, the size equals the 1000-byte file, and the row is
        // back to COMPLETED and not downloading.
        assertEquals(true, fixed.codecFixed)
        assertEquals(1000L, fixed.codecSize)
        assertEquals(DownloadStatus.COMPLETED, fixed.status)
        assertFalse(fixed.downloading)
        assertEquals(1000L, File(folder, "newer.mp4").length())
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager::class.java).getNotificationChannel("FixingVideoChannel").importance)
    }

    // the rules they rest on

    /** A failed compression (the file is gone) fails the work and leaves the row a finished download. */
    @Test
    fun compressOfAMissingFileFailsAndLeavesTheRowFinished() {
        val (_, recent) = recentScreen()
        val id = row("newer.mp4")!!.id
        // Removing the file first makes the compression fail, so the FAILED path and its text are
        // exercised.
        File(folder, "newer.mp4").delete()
        recent.rowAction("newer.mp4", R.id.action_compress)
        assertEquals(WorkInfo.State.FAILED, compressed(id, R.string.unable_to_fix_video))
        val row = row("newer.mp4")!!
        assertEquals(false, row.codecFixed)
        assertFalse(row.downloading)
        assertEquals(100, row.progress)
        assertEquals(DownloadStatus.COMPLETED, row.status)
    }

    /** The menu's switch and the open action read one preference: the inbuilt video player, then another app. */
    @Test
    fun aVideoRowOpensInTheInbuiltPlayerOrAnotherAppByThePreference() {
        val (activity, recent) = recentScreen()
        // A tap on the row's container plays the file in VideoPlayerActivity, passing the provider
        // URI as the MEDIA_URL extra.
        recent.rowOf("newer.mp4").findViewById<View>(R.id.container).performClick()
        val player = activity.started()!!
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("content://com.lormerix.tvdlite.provider/files/downloads/newer.mp4", player.getStringExtra("MEDIA_URL"))

        // The menu switch flips the player preference, so the same tap now sends an ACTION_VIEW
        // with the mime type and the same URI.
        activity.menu().performIdentifierAction(R.id.action_use_in_player, 0)
        recent.rowOf("newer.mp4").findViewById<View>(R.id.container).performClick()
        val other = activity.started()!!
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals("video/mp4", other.type)
        assertEquals("content://com.lormerix.tvdlite.provider/files/downloads/newer.mp4", other.dataString)
    }

    /** List and grid rows share a view type: after the switch every row is a grid row. */
    @Test
    fun theGridShowsGridRowsAndIsSaved() {
        val (activity, recent) = recentScreen()
        activity.menu().performIdentifierAction(R.id.action_view_type, 0)
        recent.waitForNames("newer.mp4", "older.mp4", "sample.mp4")
        assertTrue(recent.rows().all { recent.list().getChildViewHolder(it) is DownloadAdapter.GridViewHolder })
        // The default true passed to getBoolean means a false result proves the switch wrote
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.key_select_list_view), true))
    }

    /** A selection outlives the new list the database hands over; back ends it, then leaves the screen. */
    @Test
    fun aLongPressSelectsAndDeleteSelectedDeletesIt() {
        val (activity, recent) = recentScreen()
        recent.rowOf("older.mp4").findViewById<View>(R.id.container).performLongClick()
        idle()
        val adapter = recent.list().adapter as DownloadAdapter
        // Holds the first list item by reference. Changing newer.mp4's file path makes the
        // database hand over a new list, and the wait compares by identity until index 0 is a
        // different object.
        val shown = adapter.currentList!![0]
        val id = row("newer.mp4")!!.id
        onDb { it.getDownloadDao().updateFilePath(id, "newer.mp4") }
        waitFor("a new list") { adapter.currentList!![0].takeIf { it !== shown } }

        // Deleting the selection after the list was replaced still removes older.mp4, so the
        // selection survives the new item instances.
        activity.menu().performIdentifierAction(R.id.action_delete_selected, 0)
        recent.waitForNames("newer.mp4", "sample.mp4")
        assertFalse(File(folder, "older.mp4").exists())

        recent.rowOf("newer.mp4").findViewById<View>(R.id.container).performLongClick()
        idle()
        // With a selection active, back only ends it: the checkbox hides and the fragment stays
        // resumed.
        activity.onBackPressed()
        idle()
        assertFalse(recent.rowOf("newer.mp4").findViewById<View>(R.id.chk_download).isShown)
        assertTrue(recent.isResumed)
    }
}
