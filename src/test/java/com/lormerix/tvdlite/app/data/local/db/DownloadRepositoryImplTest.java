/*
 * Checks the download table through DownloadRepositoryImpl over the Room database that
 * AppDatabase.Companion.getDatabase opens: once on a fresh file, and once on a version-1 file
 * written by hand before Room first opens it. Each test starts with a test WorkManager in place
 * and no AppDatabase instance held. It ends by closing whatever instance the test left on the io
 * thread, then clearing it again. Every database step goes through onIo, which blocks until the io
 * thread returns, so each step sees the writes of the one before.
 */
package com.lormerix.tvdlite.app.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The download table through the local repository, over the database that AppDatabase builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRepositoryImplTest {
    private static final String DB_NAME = "tweet-vine-downloader-db";
    /**
     * A single thread runs every database call, so one test's calls happen in the order they are
     * submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // a new database enqueues its seeding
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // With no instance held at the start, tearDown closes only a database this test opened.
        AppDatabase.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        if (AppDatabase.getInstance() != null) {
            // Closing runs on the io thread too, and it happens before the instance is cleared
            // below.
            onIo(() -> { AppDatabase.getInstance().close(); return null; });
        }
        AppDatabase.setInstance(null);
        io.shutdown();
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private <T> T onIo(Callable<T> call) throws Exception {
        // get() waits for the call; a call that throws comes back wrapped in an
        // ExecutionException, so it fails the test.
        return io.submit(call).get();
    }

    private static DownloadData row(String name, Date modified) {
        // Only the name and the two dates vary. The url, file name and uid all derive from the
        // name, and both dates are set to modified, so the tests can check last_modified_date
        // against a known value.
        return new DownloadData(0, "https://video.example/" + name, name, "video/mp4", 0, 0, 100, null, false,
                DownloadStatus.INACTIVE, modified, modified, "/sdcard/Download", "Twitter", null, 0, null,
                "uid-" + name, null, null, null);
    }

    /**
     * The recent list is newest first by last_modified_date: the progress of a running download
     * keeps its row's date, and the end of a compression dates the row now.
     */
    @Test
    public void progressKeepsTheRowsDateAndTheEndOfACompressionDatesItNow() throws Exception {
        DownloadRepository repo = new DownloadRepositoryImpl(AppDatabase.Companion.getDatabase(context, DB_NAME));
        // The cast shows that insert returns an object; the id it carries is passed to every later
        // call.
        long id = onIo(() -> (Long) repo.insert(row("clip.mp4", new Date(1000)), null));
        // A progress update to 40 of 100 with downloading true; the check after it expects the
        // date to stay at 1000 ms.
        onIo(() -> repo.updateProgress(id, 40, true, 40, 100, null));
        assertEquals(new Date(1000), onIo(() -> repo.getById(id)).getLastModifiedDate());

        // Taken before the update, so any date the update writes is at least this value.
        long before = System.currentTimeMillis();
        onIo(() -> repo.updateStatus(id, 100, false, true, 2048, null));
        assertTrue(onIo(() -> repo.getById(id)).getLastModifiedDate().getTime() >= before);
    }

    @Test
    public void versionOneFileIsMigratedToSeven() throws Exception {
        // Writes the old schema with plain SQLite before AppDatabase opens the file, so Room finds
        // the table and version exactly as a version-1 install left them.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
        old.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, url TEXT, file_name TEXT, "
                + "file_type TEXT NOT NULL, progress INTEGER NOT NULL, current_size INTEGER NOT NULL, total_size INTEGER NOT NULL, "
                + "e_tag TEXT, downloading INTEGER NOT NULL, status INTEGER NOT NULL, created_date INTEGER, last_modified_date INTEGER, "
                + "directory TEXT, source TEXT, source_url TEXT, duration INTEGER NOT NULL, description TEXT)");
        // Fills only the NOT NULL columns, plus a description and a status of 3; after migration
        // the test expects COMPLETED and 'kept'.
        old.execSQL("INSERT INTO download (url, file_name, file_type, progress, current_size, total_size, downloading, status, "
                + "last_modified_date, duration, description) VALUES ('https://v/a.mp4', 'a.mp4', 'video/mp4', 100, 5, 5, 0, 3, 7, 0, 'kept')");
        // user_version 1 is what Room reads to choose the migrations to run up to the current
        // version.
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.Companion.getDatabase(context, DB_NAME);
        DownloadData migrated = onIo(() -> db.getDownloadDao().getByUrl("https://v/a.mp4"));
        assertNotNull(migrated);
        assertEquals(DownloadStatus.COMPLETED, migrated.getStatus());
        assertEquals("kept", migrated.getDescription());
        // codecFixed has no column in the version-1 table, so a migrated row reads null there.
        assertNull(migrated.getCodecFixed());
        assertEquals(7, onIo(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
    }
}
