package com.lormerix.tvdlite

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The start command (README "Start"): the host's part and no more. It starts the stand-in server of
 * stubs/ on 127.0.0.1, points the app's service settings at it, lets Robolectric start App and
 * MainActivity, runs the services the app starts, lets the main looper and the background work
 * settle, and prints what the screen shows, with screenshots under target/. Given -Durl=..., it
 * types the URL into the home screen, presses Fetch and shows the screen again. Last it lists the
 * files and database rows written. Not a test: surefire runs it only by name (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(File("stubs/standin/sample"), 0)
            val base = server.baseUrl
            System.setProperty("tvdlite.twitter.url", base)
            System.setProperty("tvdlite.vine.url", base)
            System.setProperty("tvdlite.gifconverter.url", "$base/gif/")
            System.setProperty("tvdlite.checkout.url", "$base/checkout/")
            println("stand-in server at $base")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app: App = ApplicationProvider.getApplicationContext()
    private var logsShown = 0

    @Test
    fun start() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("key_update_url", "${server.baseUrl}/update.json").apply()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lormerix.tvdlite.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        show("start")
        val url = System.getProperty("url")
        if (!url.isNullOrBlank()) {
            activity.findViewById<EditText>(R.id.edt_url).setText(url)
            activity.findViewById<View>(R.id.btn_fetch).performClick()
            settle()
            show("fetch")
        }
        written()
    }

    /** Runs what the app started and what it posted, until nothing happens for 2.5 s (at most 60 s). */
    private fun settle() {
        val end = System.currentTimeMillis() + 60_000
        var quiet = 0
        while (quiet < 25 && System.currentTimeMillis() < end) {
            val services = runStartedServices()
            val busy = services || !shadowOf(Looper.getMainLooper()).isIdle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            quiet = if (busy) 0 else quiet + 1
        }
    }

    /** The host creates each service the app started and hands it the intent. */
    private fun runStartedServices(): Boolean {
        var any = false
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return any
            any = true
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            println("host: starting service ${type.simpleName} ${intent.action ?: ""}")
            try {
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
            } catch (e: Exception) {
                println("host: ${type.simpleName} failed: $e")
            }
        }
    }

    /** Prints the visible texts of every window, top last, the last toast and the new warnings; saves a screenshot. */
    private fun show(stage: String) {
        println("---- screen ($stage) ----")
        val roots = WindowManagerGlobal.getInstance().viewRootNames.map { WindowManagerGlobal.getInstance().getRootView(it) }
        roots.filter { it.isShown }.forEach { println("[window]"); texts(it) }
        ShadowToast.getTextOfLatestToast()?.let { println("[toast] $it") }
        ShadowLog.getLogs().drop(logsShown).filter { it.type >= Log.WARN }
            .forEach { println("[log] ${"VDIWE"[it.type - 2]}/${it.tag}: ${it.msg} ${it.throwable ?: ""}") }
        logsShown = ShadowLog.getLogs().size
        screenshot(roots.filter { it.isShown && it.width > 0 }, File("target/screen-$stage.png"))
    }

    private fun texts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "($it)" }.orEmpty() }
            if (text.isNotBlank()) println("  ${view.javaClass.simpleName}: $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }

    /** The windows drawn over each other, the later ones dimmed below and centred (dialogs). */
    private fun screenshot(roots: List<View>, file: File) {
        try {
            val base = roots.first()
            val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            roots.forEachIndexed { i, root ->
                canvas.save()
                if (i > 0) canvas.drawColor(0x66000000)
                if (i > 0) canvas.translate((base.width - root.width) / 2f, (base.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[screenshot] $file")
        } catch (e: Throwable) {
            println("[screenshot] not saved: $e")
        }
    }

    /** The files written (under the run's fresh root: app data, app and shared storage) and the database's rows. */
    private fun written() {
        println("---- files written ----")
        val root = app.dataDir.parentFile!!
        root.walkTopDown().filter { it.isFile }.forEach { println("  ${it.relativeTo(root)} (${it.length()} bytes)") }
        println("---- database rows (download) ----")
        val db = AppDatabase.getInstance()
        if (db == null || !app.getDatabasePath("tweet-vine-downloader-db").exists()) return println("  (no database written)")
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            db.openHelper.readableDatabase.query("SELECT * FROM download").use { c ->
                while (c.moveToNext()) println("  " + (0 until c.columnCount).joinToString { "${c.getColumnName(it)}=${c.getString(it)}" })
                if (c.count == 0) println("  (none)")
            }
        }.get()
        io.shutdown()
    }
}
