package com.lormerix.tvdlite.app.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.paging.LimitOffsetDataSource;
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
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The download table through the local repository, over the database that AppDatabase builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRepositoryImplTest {
    private static final String DB_NAME = "tweet-vine-downloader-db";
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // a new database enqueues its seeding
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        AppDatabase.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        if (AppDatabase.getInstance() != null) {
            onIo(() -> { AppDatabase.getInstance().close(); return null; });
        }
        AppDatabase.setInstance(null);
        io.shutdown();
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private <T> T onIo(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    private static DownloadData row(String name, Date modified) {
        return new DownloadData(0, "https://video.example/" + name, name, "video/mp4", 0, 0, 100, null, false,
                DownloadStatus.INACTIVE, modified, modified, "/sdcard/Download", "Twitter", null, 0, null,
                "uid-" + name, null, null, null);
    }

    @Test
    public void downloadRowGoesFromInsertThroughProgressToCompleted() throws Exception {
        DownloadRepository repo = new DownloadRepositoryImpl(AppDatabase.Companion.getDatabase(context, DB_NAME));
        long id = onIo(() -> (Long) repo.insert(row("clip.mp4", new Date(1000)), null));
        assertTrue(id > 0);

        onIo(() -> repo.updateProgress(id, 0, true, 0, 100, null));
        assertEquals(DownloadStatus.INACTIVE, onIo(() -> repo.getById(id)).getStatus());

        onIo(() -> repo.updateProgress(id, 40, true, 40, 100, null));
        DownloadData running = onIo(() -> repo.getById(id));
        assertEquals(DownloadStatus.DOWNLOADING, running.getStatus());
        assertTrue(running.getDownloading());
        assertEquals(40, running.getCurrentSize());
        assertEquals(new Date(1000), running.getLastModifiedDate());

        onIo(() -> repo.updateProgress(id, 60, false, 60, 100, null));
        assertEquals(DownloadStatus.PAUSED, onIo(() -> repo.getById(id)).getStatus());

        long before = System.currentTimeMillis();
        onIo(() -> repo.updateStatus(id, 100, false, true, 2048, null));
        DownloadData done = onIo(() -> repo.getByUid("uid-clip.mp4"));
        assertEquals(DownloadStatus.COMPLETED, done.getStatus());
        assertFalse(done.getDownloading());
        assertEquals(Boolean.TRUE, done.getCodecFixed());
        assertEquals(Long.valueOf(2048), done.getCodecSize());
        assertTrue(done.getLastModifiedDate().getTime() >= before);
        assertEquals(id, onIo(() -> repo.getByUrl("https://video.example/clip.mp4")).getId());

        onIo(() -> repo.updateDirectory(id, "renamed.mp4", null));
        assertEquals("renamed.mp4", onIo(() -> repo.getById(id)).getFileName());
        onIo(() -> repo.delete(new DownloadData[]{done}, null));
        assertNull(onIo(() -> repo.getById(id)));
    }

    @Test
    public void pagedListIsNewestFirstAndSearchMatchesTheName() throws Exception {
        DownloadRepository repo = new DownloadRepositoryImpl(AppDatabase.Companion.getDatabase(context, DB_NAME));
        onIo(() -> repo.insertAll(new DownloadData[]{row("old cat.mp4", new Date(1000)),
                row("new dog.mp4", new Date(3000)), row("mid cat.gif", new Date(2000))}, null));

        // the rows inserted here (the new database's seeding adds the asset's rows at its own pace)
        List<DownloadData> all = onIo(() -> ((LimitOffsetDataSource<DownloadData>) repo.getDownloads().create()).loadRange(0, 10));
        all.removeIf(d -> !d.getUrl().startsWith("https://video.example/"));
        assertEquals(3, all.size());
        assertEquals("new dog.mp4", all.get(0).getFileName());
        assertEquals("mid cat.gif", all.get(1).getFileName());
        assertEquals("old cat.mp4", all.get(2).getFileName());

        List<DownloadData> cats = onIo(() -> ((LimitOffsetDataSource<DownloadData>) repo.searchDownloads("%cat%").create()).loadRange(0, 10));
        assertEquals(2, cats.size());
        assertEquals("mid cat.gif", cats.get(0).getFileName());
    }

    @Test
    public void versionOneFileIsMigratedToSeven() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
        old.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, url TEXT, file_name TEXT, "
                + "file_type TEXT NOT NULL, progress INTEGER NOT NULL, current_size INTEGER NOT NULL, total_size INTEGER NOT NULL, "
                + "e_tag TEXT, downloading INTEGER NOT NULL, status INTEGER NOT NULL, created_date INTEGER, last_modified_date INTEGER, "
                + "directory TEXT, source TEXT, source_url TEXT, duration INTEGER NOT NULL, description TEXT)");
        old.execSQL("INSERT INTO download (url, file_name, file_type, progress, current_size, total_size, downloading, status, "
                + "last_modified_date, duration, description) VALUES ('https://v/a.mp4', 'a.mp4', 'video/mp4', 100, 5, 5, 0, 3, 7, 0, 'kept')");
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.Companion.getDatabase(context, DB_NAME);
        DownloadData migrated = onIo(() -> db.getDownloadDao().getByUrl("https://v/a.mp4"));
        assertNotNull(migrated);
        assertEquals(DownloadStatus.COMPLETED, migrated.getStatus());
        assertEquals("kept", migrated.getDescription());
        assertNull(migrated.getCodecFixed());
        assertEquals(7, onIo(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
    }
}
