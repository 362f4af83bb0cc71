package com.lormerix.tvdlite.app.worker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** A new database is seeded from assets/downloads.json by SeedDatabaseWorker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeedDatabaseWorkerTest {
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        AppDatabase.getInstance()?.let { db -> io.submit { db.close() }.get() }
        AppDatabase.setInstance(null)
        io.shutdown()
    }

    @Test
    fun creatingTheDatabaseEnqueuesTheSeedingWhichInsertsTheAssetsRows() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        AppDatabase.setInstance(null)
        val db = AppDatabase.getDatabase(app, "tweet-vine-downloader-db")
        // the first query creates the database
        assertEquals(0, io.submit<Int> { db.openHelper.writableDatabase.query("SELECT * FROM download").count }.get())

        val seeding = { WorkManager.getInstance(app).getWorkInfosByTag(SeedDatabaseWorker::class.java.name).get().single() }
        val end = System.currentTimeMillis() + 10_000
        while (!seeding().state.isFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, seeding().state)
        val rows = io.submit<Int> { db.openHelper.writableDatabase.query("SELECT * FROM download").count }.get()
        val assetRows = app.assets.open("downloads.json").reader().use { com.google.gson.JsonParser.parseReader(it).asJsonArray.size() }
        assertEquals(assetRows, rows)
    }
}
