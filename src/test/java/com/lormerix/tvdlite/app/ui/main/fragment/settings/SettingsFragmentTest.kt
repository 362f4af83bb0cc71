/*
 * Robolectric tests for the settings screen opened from MainActivity's toolbar, and for the
 * release-notes, install-module, update and help dialogs it leads to. openSettings sets the
 * activity field that shown() reads, so each test calls it before looking up a dialog through
 * shown(). Assertions read the text the user would see by walking only the visible view tree. They
 * compare that text with SharedPreferences and with the AppSettings and MainViewModel taken from
 * Koin. Started intents, toasts and dialogs are checked through Robolectric shadows. Some tests
 * first point the app at a MockWebServer or at a faked external storage root.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.lormerix.tvdlite.AppHostTest
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.ui.main.MainActivity
import com.lormerix.tvdlite.app.ui.main.MainViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertDialog
import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpDialog
import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleDialog
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesDialog
import com.lormerix.tvdlite.prefs.AppSettings
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The settings screen and its dialogs, driven from MainActivity's home screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : AppHostTest() {
    /**
     * Assigned only in openSettings; shown() throws UninitializedPropertyAccessException if used
     * before that.
     */
    private lateinit var activity: MainActivity
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** Starts the app, and opens settings from the home screen's menu. */
    private fun openSettings(): SettingsFragment {
        activity = launchMain().get()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        idle()
        // Drops the intents queued during launch, so later nextStartedActivity calls see only what
        // settings clicks start.
        shadowOf(app).clearNextStartedActivities()
        // Relies on the settings fragment being the first fragment in the manager that nav()
        // returns.
        return activity.nav().fragments.first() as SettingsFragment
    }

    private fun SettingsFragment.pref(key: Int) = findPreference<Preference>(getString(key))!!

    /**
     * Returns the first fragment of type T in that manager, or null once it has been dismissed;
     * tests use null to prove a dialog closed.
     */
    private inline fun <reified T : DialogFragment> shown(): T? = activity.nav().fragments.filterIsInstance<T>().firstOrNull()

    private fun DialogFragment.click(id: Int) {
        // idle after the click lets the dialog's dismissal or state change run before the next
        // check.
        requireDialog().findViewById<View>(id).performClick()
        idle()
    }

    /** The shown views under this one, in order. */
    private fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownViews(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = shownViews(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The window's decor view covers the title, message and buttons, which is why button labels
     * appear in the expected lists.
     */
    private fun DialogFragment.texts() = texts(requireDialog().window!!.decorView)

    @Test
    fun opensFromHomeWithTheSummariesAndSavesAChosenDownloadAction() {
        val settings = openSettings()
        val screen = texts(settings.requireView())
        // The folder summary is read from the preferences instead of being written out, since it
        // depends on the device path.
        val directory = prefs.getString(settings.getString(R.string.key_select_directory_summary), null)!!
        assertTrue(screen.containsAll(listOf("Download folder", directory, "When a video has several sizes", "Show the options")))
        assertEquals("1.0", settings.pref(R.string.key_app_version).summary)
        // quick download needs legacy storage (below Android 10): hidden and off here
        assertFalse(settings.pref(R.string.key_quick_download).isVisible)

        settings.pref(R.string.key_auto_download).performClick()
        idle()
        val dialog = settings.parentFragmentManager.fragments.filterIsInstance<PreferenceDialogFragmentCompat>().single()
        val list: ListView = (dialog.requireDialog() as AlertDialog).listView
        // Position 2 is the third entry. It is saved as the string "3", AppSettings reads it as
        // the Int 3, and the summary changes to the entry's label.
        list.performItemClick(null, 2, 2)
        idle()
        assertEquals("3", prefs.getString(settings.getString(R.string.key_auto_download), null))
        assertEquals(3, GlobalContext.get().get<AppSettings>().autoDownload)
        assertEquals("Download the largest", (settings.pref(R.string.key_auto_download) as ListPreference).summary)
    }

    @Test
    fun fixCodecSwitchInstallsAndRemovesTheTranscoderThroughItsDialog() {
        val settings = openSettings()
        val codec = settings.pref(R.string.key_fix_codec) as SwitchPreference
        val modules = SplitInstallManagerFactory.create(app)
        // Turning the switch off while the module is not installed shows no dialog; only the later
        // clicks open one.
        assertTrue(codec.isChecked) // on by default, the module not installed: turning it off asks nothing
        codec.performClick()
        idle()
        assertNull(shown<InstallModuleDialog>())

        // on: the install dialog; cancel puts the switch back to what is installed
        codec.performClick()
        idle()
        var dialog = shown<InstallModuleDialog>()!!
        assertEquals(listOf("Turn on the Transcoder module", app.getString(R.string.install_transcoder_message),
            "Skip", "Cancel", "Install"), dialog.texts())
        // Cancel returns the switch to the installed state, and since nothing is installed that
        // means off.
        dialog.click(R.id.btn_cancel)
        assertNull(shown<InstallModuleDialog>())
        assertFalse(codec.isChecked)

        // install: the states run to "Installed", the dialog closes a second later, the switch stays on
        codec.performClick()
        idle()
        dialog = shown<InstallModuleDialog>()!!
        // OK installs: the dialog shows "Installed", closes after another second, and the module
        // set becomes exactly transcoder.
        dialog.click(R.id.btn_ok)
        assertTrue("Installed" in dialog.texts())
        idle(Duration.ofSeconds(1))
        assertNull(shown<InstallModuleDialog>())
        assertTrue(codec.isChecked)
        assertEquals(setOf("transcoder"), modules.installedModules)

        // off: the uninstall dialog removes it (deferred), and the switch follows
        codec.performClick()
        idle()
        dialog = shown<InstallModuleDialog>()!!
        assertEquals("Remove the Transcoder module", dialog.texts().first())
        // Removal is deferred, as the toast says, yet installedModules is already empty and the
        // switch is off.
        dialog.click(R.id.btn_ok)
        assertEquals("The Transcoder module will be removed within 24 hours", ShadowToast.getTextOfLatestToast())
        assertFalse(codec.isChecked)
        assertTrue(modules.installedModules.isEmpty())

        // skip: the switch takes the asked state, the module stays as it is
        codec.performClick()
        idle()
        // The neutral button is Skip: the switch turns on while the module stays uninstalled.
        shown<InstallModuleDialog>()!!.click(R.id.btn_neutral)
        assertTrue(codec.isChecked)
        assertTrue(modules.installedModules.isEmpty())
    }

    @Test
    fun releaseNotesComeAfterAFreshStartUntilNeverShowAndAppVersionKeepsTheChoice() {
        val first = launchMain()
        // Two seconds let the start-up release-notes prompt appear before it is looked up by tag.
        idle(Duration.ofSeconds(2))
        val prompt = first.get().supportFragmentManager.findFragmentByTag("ReleaseNotesDialog") as ReleaseNotesDialog
        prompt.click(R.id.chk_never_show)
        prompt.click(R.id.btn_ok)
        assertTrue(prompt.isRemoving || !prompt.isAdded)
        assertTrue(prefs.getBoolean(app.getString(R.string.key_never_show_release_notes), false))
        assertEquals(1, prefs.getInt(app.getString(R.string.key_current_version), 0))
        // Destroying the first activity makes the next launch a fresh start, which must not prompt
        // again.
        first.pause().stop().destroy()

        // the next start asks nothing; settings' app version shows the notes without the box
        val settings = openSettings()
        idle(Duration.ofSeconds(2))
        assertNull(activity.supportFragmentManager.findFragmentByTag("ReleaseNotesDialog"))
        settings.pref(R.string.key_app_version).performClick()
        idle()
        val notes = shown<ReleaseNotesDialog>()!!
        val texts = notes.texts()
        assertEquals(listOf("What's new", "Version 1.0"), texts.take(2))
        val titles = app.resources.getStringArray(R.array.array_release_notes)
        val more = app.resources.getStringArray(R.array.array_release_notes_more)
        assertTrue(titles[0] in texts)
        assertFalse("Never show again" in texts)
        // a note with more text shows it on "Show more"
        val row = shownViews(notes.requireDialog().window!!.decorView).filterIsInstance<TextView>()
            .first { it.text.toString() == titles[1] + " Show more" }
        (row.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(row) }
        assertEquals(titles[1] + " " + more[1], row.text.toString())
        notes.click(R.id.btn_ok)
        assertNull(shown<ReleaseNotesDialog>())
        // Closing the notes opened from settings leaves the earlier "never show" choice set.
        assertTrue(prefs.getBoolean(app.getString(R.string.key_never_show_release_notes), false))
    }

    @Test
    fun releaseNotesPromptFollowsTheSavedVersionAndNeverShow() {
        fun prompt(saved: Int, neverShow: Boolean): MainViewModel {
            // commit writes synchronously, so the view model fetched next reads these values.
            prefs.edit().putInt(app.getString(R.string.key_current_version), saved)
                .putBoolean(app.getString(R.string.key_never_show_release_notes), neverShow).commit()
            return GlobalContext.get().get()
        }
        // A saved version 0 below the installed 1 counts as an update, so the notes show even with
        // "never show" ticked.
        assertTrue(prompt(0, true).shouldShowUpdateDialog()) // an update (installed 1): the new notes show
        assertFalse(prompt(1, true).shouldShowUpdateDialog())
        val seen = prompt(1, false) // seen, "never show" not ticked: again at the next start
        assertTrue(seen.shouldShowUpdateDialog())
        // The same view model answers true only once, so a second ask in the same start is false.
        assertFalse(seen.shouldShowUpdateDialog()) // once per start
    }

    @Test
    fun checkForUpdatesShowsTheAlertForANewerVersionAndTheToastOnFailure() {
        val server = MockWebServer()
        val apk = "http://127.0.0.1:1/tvdlite-1.1.apk"
        // A response with code c reports version "1.c" and the apk URL. The four queued responses
        // are served in order: 1 (same as installed), 2, 2, then a 404, so the checks below must
        // come in that sequence.
        fun descriptor(code: Int) = MockResponse().setBody("""{"latestVersion": "1.$code", "latestVersionCode": $code, "url": "$apk"}""")
        server.enqueue(descriptor(1))
        server.enqueue(descriptor(2))
        server.enqueue(descriptor(2))
        server.enqueue(MockResponse().setResponseCode(404))
        // Writes the update URL under its literal key before the app starts, so the check contacts
        // the mock server.
        prefs.edit().putString("key_update_url", server.url("/update.json").toString()).commit()
        installBrowser()
        val settings = openSettings()
        val check = settings.pref(R.string.key_check_updates)
        fun alert(): AppAlertDialog {
            check.performClick()
            // the background check reports on the main looper (at most 5 s)
            return waitFor("the update alert", 5000) { shown<AppAlertDialog>() }
        }

        // The first response equals the installed version, so the alert reports no update.
        var dialog = alert() // the installed version (1)
        assertEquals(listOf("No update available", app.getString(R.string.appupdater_update_not_available_description,
            "Video Downloader"), "OK"), dialog.texts())
        dialog.click(R.id.btn_ok)
        assertNull(shown<AppAlertDialog>())

        dialog = alert() // a newer one: cancel closes, the update button opens its address
        assertEquals(listOf("Update available", "Version 1.2 of Video Downloader is available. Do you want to update now?",
            "Cancel", "Update"), dialog.texts())
        dialog.click(R.id.btn_cancel)
        assertNull(shown<AppAlertDialog>())
        // Cancel starts nothing; only the second version-2 alert's Update button opens the apk
        // address.
        assertNull(shadowOf(app).nextStartedActivity)
        alert().click(R.id.btn_ok)
        assertEquals(apk, shadowOf(app).nextStartedActivity.dataString)

        check.performClick()
        // The 404 ends in the failure toast and no alert; the wait allows up to 5000 ms for the
        // background result.
        waitFor("the failure toast", 5000) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Unable to check for updates" } }
        assertEquals("Unable to check for updates", ShadowToast.getTextOfLatestToast())
        assertNull(shown<AppAlertDialog>())
        server.shutdown()
    }

    @Test
    fun twitterHelpSwitchesBetweenItsPagesAndCloses() {
        val settings = openSettings()
        settings.pref(R.string.key_help_twitter).performClick()
        idle()
        val help = shown<TwitterHelpDialog>()!!
        val copyPage = app.getString(R.string.help_copy_steps)
        val sharePage = app.getString(R.string.help_share_steps)
        // Only the current page's steps are visible, and shownViews leaves hidden pages out.
        assertTrue(copyPage in help.texts() && sharePage !in help.texts())
        help.click(R.id.btn_share_help)
        assertTrue(sharePage in help.texts() && copyPage !in help.texts())
        help.click(R.id.btn_copy_help)
        assertTrue(copyPage in help.texts())
        help.click(R.id.btn_close)
        assertNull(shown<TwitterHelpDialog>())
    }

    @Test
    fun downloadDirectoryComesFromTheDocumentTreeOrTheDevicePicker() {
        val settings = openSettings()
        val directory = settings.pref(R.string.key_select_directory_summary)
        val appSettings = GlobalContext.get().get<AppSettings>()
        fun choice(): AlertDialog {
            directory.performClick()
            idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }

        // device storage: the picker opens at the current folder; a folder picked there is saved as path and name
        val current = File(appSettings.selectDirectory!!) // public Downloads, below the device storage as on a device
        // Makes the fake storage root the parent of the current folder, so the picker opens there
        // and lists the Tweets folder created next.
        ShadowEnvironment.setExternalStorageDirectory(current.parentFile!!.toPath())
        File(current, "Tweets").mkdirs()
        choice().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val picker = shownViews(ShadowDialog.getLatestDialog().window!!.decorView)
        val folders = picker.filterIsInstance<ListView>().single()
        // Picks the list position whose adapter item is "Tweets", then the last visible TextView
        // reading OK.
        folders.performItemClick(null, (0 until folders.count).first { folders.adapter.getItem(it) == "Tweets" }, 0)
        picker.filterIsInstance<TextView>().last { it.text == "OK" }.performClick()
        idle()
        val tweets = File(current, "Tweets").absolutePath
        // A folder picked on device storage is saved as its absolute path in both the folder and
        // its summary.
        assertEquals(tweets, appSettings.selectDirectory)
        assertEquals(tweets, appSettings.selectDirectorySummary)
        assertEquals(tweets, directory.summary)

        // SD card: the document tree the system picker returns, named by its last segment
        choice().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")
        // The tree URI is saved whole as the folder. The summary is its decoded last segment:
        // primary%3AMovies becomes primary:Movies.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle()
        assertEquals(tree.toString(), appSettings.selectDirectory)
        assertEquals("primary:Movies", appSettings.selectDirectorySummary)
        assertEquals("primary:Movies", directory.summary)
    }

    @Test
    fun theOtherPreferencesStartTheirActions() {
        installBrowser()
        val settings = openSettings()
        fun started(key: Int): Intent {
            settings.pref(key).performClick()
            idle()
            return shadowOf(app).nextStartedActivity
        }
        // The chooser wraps the real intent, so it is read back from EXTRA_INTENT.
        fun Intent.chosen() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

        val mail = started(R.string.key_send_feedback).chosen()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(app.getString(R.string.feedback_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Video Downloader feedback (version 1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val storePage = app.getString(R.string.play_url) + app.packageName
        // The store page is play_url followed by the package name; the share text and the tweet's
        // text query must both end with it.
        assertTrue(started(R.string.key_share_app).chosen().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(storePage))
        assertEquals(app.getString(R.string.more_apps_url), started(R.string.key_more_apps).dataString)
        val tweet = started(R.string.key_rec_app_ivd).data!!
        assertEquals("/intent/tweet", tweet.path)
        assertTrue(tweet.getQueryParameter("text")!!.endsWith(storePage))
        // This preference is found by its literal key, and its intent is read right away without
        // idling.
        settings.findPreference<Preference>("key_open_twitter")!!.performClick()
        assertEquals(app.getString(R.string.twitter_url), shadowOf(app).nextStartedActivity.dataString)

        // the theme restarts the app from its launcher activity, in a new task
        val restart = started(R.string.key_select_theme)
        assertTrue(prefs.getBoolean(app.getString(R.string.key_select_theme), false))
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // Rate app starts no activity; it shows a dialog.
        settings.pref(R.string.key_rate_app).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
