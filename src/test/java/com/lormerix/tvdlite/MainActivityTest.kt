package com.lormerix.tvdlite

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesDialog
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeFragment
import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentFragment
import com.miguelcatalan.materialsearchview.MaterialSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppHostTest() {
    @Test
    fun startsOnHomeAndTheMenuLeadsToSearchWhichBackCloses() {
        val activity = launchMain().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(activity.getString(R.string.app_name), toolbar.title)
        assertTrue(activity.nav().primaryNavigationFragment is HomeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edt_url).visibility)
        // the release notes come up once the screen has settled
        idle(Duration.ofSeconds(2))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ReleaseNotesDialog") is ReleaseNotesDialog)

        // search is hidden at home; the menu's Recent opens the recent screen, where it shows
        assertFalse(toolbar.menu.findItem(R.id.action_search).isVisible)
        toolbar.menu.performIdentifierAction(R.id.action_recent, 0)
        idle()
        assertTrue(activity.nav().primaryNavigationFragment is RecentFragment)
        assertTrue(toolbar.menu.findItem(R.id.action_search).isVisible)
        val search = activity.findViewById<MaterialSearchView>(R.id.search_view)
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        assertTrue(search.isSearchOpen)

        // back closes the search first, then leaves the recent screen for home
        activity.onBackPressed()
        assertFalse(search.isSearchOpen)
        assertTrue(activity.nav().primaryNavigationFragment is RecentFragment)
        activity.onBackPressed()
        idle()
        assertTrue(activity.nav().primaryNavigationFragment is HomeFragment)
        assertFalse(activity.isFinishing)
    }

    /** Rotated before the release notes come up: the destroyed activity offers nothing, its successor offers them. */
    @Test
    fun aRecreatedActivityOffersTheReleaseNotesOnItsSuccessor() {
        val controller = launchMain()
        controller.recreate()
        idle(Duration.ofSeconds(2))
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("ReleaseNotesDialog") is ReleaseNotesDialog)
    }
}
