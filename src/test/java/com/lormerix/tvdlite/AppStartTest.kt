/*
 * Checks the app as Robolectric starts it, on the host that AppHostTest sets up. The first test
 * resolves a list of types from the global Koin container and checks the start-up effects. It then
 * follows App.isAppInForeground as an activity starts and stops. The second test moves the
 * package's first install time around a six-hour limit and reads the home screen's purchased value
 * after each launch.
 */
package com.lormerix.tvdlite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutApi
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterApi
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository
import com.lormerix.tvdlite.app.service.RemoveAdService
import com.lormerix.tvdlite.app.ui.main.MainViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.alert.AppAlertViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.fetch.FetchLinkPresenter
import com.lormerix.tvdlite.app.ui.main.dialog.help.TwitterHelpViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.install.InstallModuleViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesViewModel
import com.lormerix.tvdlite.app.ui.main.dialog.rename.DownloadRenameViewModel
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeFragment
import com.lormerix.tvdlite.app.ui.main.fragment.home.HomeViewModel
import com.lormerix.tvdlite.app.ui.main.fragment.recent.RecentViewModel
import com.lormerix.tvdlite.app.ui.main.fragment.settings.SettingsViewModel
import com.lormerix.tvdlite.app.ui.player.PlayerViewModel
import com.lormerix.tvdlite.app.util.LogTree
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.prefs.AppSettings
import com.lormerix.tvdlite.session.VineApi
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.time.Duration
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppHostTest() {

    @Test
    fun startsTheContainerWithEveryDefinitionAndRunsItsStartSteps() {
        // The container that App.onCreate started; Koin throws when asked for a type with no
        // definition, which fails the test.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<CoroutineScope>(named("coroutineScopeIO")))
        // Each type is resolved by its class and the result checked with isInstance, so an
        // interface passes with any implementation bound to it.
        listOf<KClass<out Any>>(
            p.c.a.a.f_2::class, AppDatabase::class, AppSettings::class,
            com.lormerix.tvdlite.app.data.local.db.DownloadRepository::class, VineApi::class,
            GifConverterApi::class, CheckoutApi::class, GifConverterRepository::class, CheckoutRepository::class,
            DownloadRepositoryContract::class,
            MainViewModel::class, PlayerViewModel::class, HomeViewModel::class, RecentViewModel::class,
            DownloadRenameViewModel::class, DownloadLinksViewModel::class, SettingsViewModel::class,
            ReleaseNotesViewModel::class, TwitterHelpViewModel::class, FetchLinkPresenter::class,
            InstallModuleViewModel::class, AppAlertViewModel::class
        ).forEach { assertTrue(it.isInstance(koin.get(it))) }

        assertTrue(Timber.forest().any { it is LogTree })
        val settings = koin.get<AppSettings>()
        // The stored app version must match the versionName the package manager reports.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName, settings.appVersion)
        assertNotNull(settings.selectDirectorySummary)
        // nextStartedService takes the oldest intent the app started, so RemoveAdService must be
        // the first service started; with none, the !! throws.
        assertEquals(RemoveAdService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // the foreground flag follows the process lifecycle (started activity: foreground)
        val main = launchMain()
        assertTrue(App.isAppInForeground())
        main.pause().stop()
        // The process lifecycle sends its stop after a delay, so the looper runs a second of its
        // time before the checks.
        idle(Duration.ofSeconds(1))
        assertFalse(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        assertFalse(App.isAppInForeground())
    }

    @Test
    fun unpaidIsPurchasedOnlyWithinTheFirstSixHoursAfterInstall() {
        // The package info the package manager hands to the app, changed before launch so the home
        // screen sees the altered install time.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Five hours since install: inside the limit, so purchased is true.
        info.firstInstallTime = System.currentTimeMillis() - Duration.ofHours(5).toMillis()
        val main = launchMain()
        // Looks up the fragment shown at call time, so after recreate it reads the new activity's
        // fragment; comparing with true or false also fails on a null value.
        fun purchased() = (main.get().nav().primaryNavigationFragment as HomeFragment).createViewModel().purchased.value
        assertEquals(true, purchased())

        // Six hours back is already past the limit when the check runs; recreate rebuilds the
        // activity and its fragments, and idle lets them settle first.
        info.firstInstallTime = System.currentTimeMillis() - Duration.ofHours(6).toMillis()
        main.recreate()
        idle()
        assertEquals(false, purchased())
    }
}
