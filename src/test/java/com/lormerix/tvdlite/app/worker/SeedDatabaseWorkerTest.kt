/*
 * Tests two WorkManager workers with the test WorkManager. In the first, a fresh AppDatabase is
 * opened, the work tagged with SeedDatabaseWorker's class name is polled until it finishes, and
 * every row of assets/downloads.json must then be in the download table. In the second,
 * DownloadFileWorker's doWork is run in a coroutine until its notification appears, and cancelling
 * that coroutine must end it within two seconds. All database access goes through the single io
 * thread, and tearDown closes the database there and clears the shared instance so the next test
 * builds its own.
 */
package com.lormerix.tvdlite.app.worker

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.Executors

/** The workers: a new database is seeded from assets/downloads.json by SeedDatabaseWorker; DownloadFileWorker runs until cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeedDatabaseWorkerTest {
    /**
     * One thread for every database call, keeping them off the main thread; tearDown shuts it
     * down.
     */
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        // The database is closed on the same thread that used it, and get() waits for the close to
        // finish.
        AppDatabase.getInstance()?.let { db -> io.submit { db.close() }.get() }
        AppDatabase.setInstance(null)
        io.shutdown()
    }

    @Test
    fun creatingTheDatabaseEnqueuesTheSeedingWhichInsertsTheAssetsRows() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The shared instance is cleared first so that getDatabase builds a new database, not one
        // left over from another test.
        AppDatabase.setInstance(null)
        val db = AppDatabase.getDatabase(app, "tweet-vine-downloader-db")
        // the first use opens the file, which creates the database
        io.submit { db.openHelper.writableDatabase }.get()

        // single() throws unless exactly one work carries the tag.
        val seeding = { WorkManager.getInstance(app).getWorkInfosByTag(SeedDatabaseWorker::class.java.name).get().single() }
        val end = System.currentTimeMillis() + 10_000
        // The main looper is idled on each pass of up to 10 s of polling, so work posted there
        // gets to run.
        while (!seeding().state.isFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, seeding().state)
        val asset = app.assets.open("downloads.json").reader().use { JsonParser.parseReader(it).asJsonArray }
        assertTrue(asset.size() > 0)
        // The row count must equal the asset's size, so the seeding added nothing else.
        assertEquals(asset.size(), io.submit<Int> { db.openHelper.writableDatabase.query("SELECT id FROM download").use { it.count } }.get())
        asset.map { it.asJsonObject }.forEach { row ->
            val seeded = io.submit<DownloadData?> { db.getDownloadDao().getByUrl(row["url"].asString) }.get()!!
            assertEquals(row["fileName"].asString, seeded.fileName)
            assertEquals(row["fileType"].asString, seeded.fileType)
        }
    }

    /** DownloadFileWorker shows its notification; cancelled (as its notification's Cancel action cancels it), its work ends at once. */
    @Test
    fun aDownloadFileWorkCancelledFromItsNotificationEndsAtOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val worker = TestListenableWorkerBuilder<DownloadFileWorker>(app)
            .setInputData(workDataOf("KEY_INPUT_URL" to "https://example.com/v.mp4", "KEY_OUTPUT_FILE_NAME" to "v.mp4")).build()
        // doWork runs on Dispatchers.Default, so this thread is free to poll for the notification.
        val work = CoroutineScope(Dispatchers.Default).async { worker.doWork() }
        val manager = app.getSystemService(NotificationManager::class.java)
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the notification with id 20077 to appear.
        while (shadowOf(manager).getNotification(20077) == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("MyChannelId").importance)
        work.cancel()
        // If the work does not end within 2 s of the cancel, withTimeout throws and the test
        // fails.
        runBlocking { withTimeout(2_000) { work.join() } }
        assertTrue(work.isCancelled)
    }
}
