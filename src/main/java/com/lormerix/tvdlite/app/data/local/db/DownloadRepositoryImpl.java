package com.lormerix.tvdlite.app.data.local.db;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import java.util.Arrays;
import java.util.Date;

import m.s;
import m.v.d;

/**
 * Every method calls the DAO directly on the calling thread, and the continuation parameters are
 * never used. Methods without a DAO result return s.a once the call ends.
 */
public final class DownloadRepositoryImpl implements DownloadRepository {
    private final AppDatabase database;

    public DownloadRepositoryImpl(AppDatabase database) {
        super();
        this.database = database;
    }

    @Override
    public DownloadData getById(long id) {
        return database.getDownloadDao().i(id);
    }

    @Override
    public Object insert(DownloadData download, d<? super Long> continuation) {
        return database.getDownloadDao().j(download);
    }

    @Override
    public Object updateProgress(long id, int progress, boolean active, long currentSize, long totalSize, d<? super s> continuation) {
        // Active rows: progress above 0 is DOWNLOADING, and 0 or below is INACTIVE. Inactive rows:
        // only exactly 100 is COMPLETED, so 99 or 101 give PAUSED. Only the inactive branch passes
        // the current time.
        if (active) {
            DownloadStatus status = progress > 0? DownloadStatus.DOWNLOADING: DownloadStatus.INACTIVE;
            database.getDownloadDao().c(id, progress, active, status, currentSize, totalSize);
        } else {
            DownloadStatus status = progress == 100? DownloadStatus.COMPLETED: DownloadStatus.PAUSED;
            database.getDownloadDao().m(id, progress, active, status, currentSize, totalSize, new Date());
        }

        return s.a;
    }

    @Override
    public f.q.d.a<Integer, DownloadData> getDownloads() {
        return database.getDownloadDao().a();
    }

    @Override
    public DownloadData getByUid(String uid) {
        return database.getDownloadDao().g(uid);
    }

    @Override
    public DownloadData getByUrl(String url) {
        return database.getDownloadDao().l(url);
    }

    @Override
    public f.q.d.a<Integer, DownloadData> searchDownloads(String query) {
        return database.getDownloadDao().b(query);
    }

    @Override
    public Object update(DownloadData download, d<? super s> continuation) {
        database.getDownloadDao().k(download);
        return s.a;
    }

    @Override
    public Object delete(DownloadData[] downloads, d<? super s> continuation) {
        // The DAO gets a same-length copy. A null array throws NullPointerException at
        // downloads.length.
        database.getDownloadDao().e(Arrays.copyOf(downloads, downloads.length));
        return s.a;
    }

    @Override
    public Object updateStatus(long id, int progress, boolean active, boolean availableOnCdn, long size, d<? super s> continuation) {
        // Same status rule as updateProgress, including the current time on the inactive branch
        // only.
        if (active) {
            DownloadStatus status = progress > 0? DownloadStatus.DOWNLOADING: DownloadStatus.INACTIVE;
            database.getDownloadDao().h(id, progress, active, status, availableOnCdn, size);
        } else {
            DownloadStatus status = progress == 100? DownloadStatus.COMPLETED: DownloadStatus.PAUSED;
            database.getDownloadDao().d(id, progress, active, status, availableOnCdn, size, new Date());
        }

        return s.a;
    }

    @Override
    public Object insertAll(DownloadData[] downloads, d<? super Long[]> continuation) {
        return database.getDownloadDao().n(Arrays.copyOf(downloads, downloads.length));
    }

    @Override
    public Object updateDirectory(long id, String directory, d<? super s> continuation) {
        database.getDownloadDao().f(id, directory);
        return s.a;
    }
}
