package com.lormerix.tvdlite

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.service.DownloadService
import com.lormerix.tvdlite.app.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The host's part around the app that Robolectric started (App.onCreate has run): the startup
 * provider that ProcessLifecycleOwner needs, a test WorkManager; afterwards the database is closed
 * and Koin stopped, so the next test's App starts afresh.
 *
 * ProcessLifecycleOwner is one per process and the startup provider attaches it only once (its
 * AppInitializer is one per process too): from the second App started in this JVM on, it would not
 * follow the test's activities. Each test attaches it to its own App with a fresh count, as in a new
 * process.
 */
abstract class AppHostTest {
    protected val app: App get() = ApplicationProvider.getApplicationContext()

    /** The database's own thread: Room refuses its work on the main thread. */
    private val dbThread = Executors.newSingleThreadExecutor()

    @Before
    fun startHost() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lormerix.tvdlite.androidx-startup")
        val owner = ProcessLifecycleOwner.get()
        fun field(name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("mStartedCounter").setInt(owner, 0)
        field("mResumedCounter").setInt(owner, 0)
        field("mPauseSent").setBoolean(owner, true)
        field("mStopSent").setBoolean(owner, true)
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)
        // FileProvider keeps each authority's roots for the JVM: this test's storage folders are new
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stopApp() {
        AppDatabase.getInstance()?.let { db -> dbThread.submit { db.close() }.get() }
        dbThread.shutdown()
        AppDatabase.setInstance(null)
        stopKoin()
    }

    /** Runs [block] on the app's database, off the main thread, and gives its result. */
    protected fun <T> onDb(block: (AppDatabase) -> T): T = dbThread.submit<T> { block(AppDatabase.getInstance()!!) }.get()

    protected fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    protected fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** Runs the main looper until [get] gives a value, for work on other threads (at most [millis]). */
    protected fun <T> waitFor(what: String, millis: Long = 15_000, get: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > end) fail("no $what")
            Thread.sleep(20)
        }
    }

    /** The download service the app last started, while the test runs it. */
    protected var downloadService: Service? = null

    /** The host: starts the download service the app asks for and runs it until [until] holds. */
    protected fun runDownloads(until: () -> Boolean) = waitFor("the downloads' end", 30_000) {
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == DownloadService::class.java.name }
            .forEach { intent ->
                val running = downloadService?.takeUnless { shadowOf(it).isStoppedBySelf }
                    ?: Robolectric.buildService(DownloadService::class.java, intent).create().get().also { downloadService = it }
                running.onStartCommand(intent, 0, 1)
            }
        Thread.sleep(20)
        until().takeIf { it }
    }

    /** The nav host's fragments: the screen shown (its primaryNavigationFragment) and the dialogs over it. */
    protected fun MainActivity.nav(): FragmentManager =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    /** A browser for the web addresses the app opens. */
    protected fun installBrowser() {
        val browser = ComponentName("browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** The root views of the windows shown, oldest first. */
    protected fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

    /** This view and every view under it, in order. */
    protected fun View.all(): Sequence<View> = sequenceOf(this) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /** Clicks the item [itemId] of the menu just opened (a popup or row menu: the list in the newest window). */
    protected fun clickMenuItem(itemId: Int) {
        idle()
        val menu = windows().mapNotNull { it.all().filterIsInstance<ListView>().firstOrNull() }.last()
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == itemId }
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
        idle()
    }

    /** Storage granted, as the user grants it at the first start. */
    protected fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
