/*
 * Implements the repository as a thin layer over the DAO of the database passed to the
 * constructor. Its only added logic is choosing the status for progress and status updates.
 */
package com.lormerix.tvdlite.app.data.local.db;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import java.util.Arrays;
import java.util.Date;

import androidx.paging.DataSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method calls the DAO directly on the calling thread, and the continuation parameters are
 * never used. Methods without a DAO result return Unit.INSTANCE once the call ends.
 */
public final class DownloadRepositoryImpl implements DownloadRepository {
    /**
     * Each call asks the database for its DAO. AppDatabase_Impl caches that DAO, so no new one is
     * made per call.
     */
    private final AppDatabase database;

    public DownloadRepositoryImpl(AppDatabase database) {
        super();
        this.database = database;
    }

    @Override
    public DownloadData getById(long id) {
        return database.getDownloadDao().getById(id);
    }

    @Override
    public Object insert(DownloadData download, Continuation<? super Long> continuation) {
        return database.getDownloadDao().insert(download);
    }

    @Override
    public Object updateProgress(long id, int progress, boolean active, long currentSize, long totalSize, Continuation<? super Unit> continuation) {
        // The status depends on the active flag and progress. Active with progress 0 gives
        // INACTIVE, and active with 35 gives DOWNLOADING. Inactive with exactly 100 gives
        // COMPLETED, and any other value, such as 99 or 120, gives PAUSED. Only the inactive
        // branch also stores the current time, through the WithDate call.
        if (active) {
            DownloadStatus status = progress > 0? DownloadStatus.DOWNLOADING: DownloadStatus.INACTIVE;
            database.getDownloadDao().updateProgress(id, progress, active, status, currentSize, totalSize);
        } else {
            DownloadStatus status = progress == 100? DownloadStatus.COMPLETED: DownloadStatus.PAUSED;
            database.getDownloadDao().updateProgressWithDate(id, progress, active, status, currentSize, totalSize, new Date());
        }

        return Unit.INSTANCE;
    }

    @Override
    public DataSource.Factory<Integer, DownloadData> getDownloads() {
        return database.getDownloadDao().getAllDownloads();
    }

    @Override
    public DownloadData getByUid(String uid) {
        return database.getDownloadDao().getByUid(uid);
    }

    @Override
    public DownloadData getByUrl(String url) {
        return database.getDownloadDao().getByUrl(url);
    }

    @Override
    public DataSource.Factory<Integer, DownloadData> searchDownloads(String query) {
        // The query string is passed to the DAO unchanged.
        return database.getDownloadDao().getDownloadsByName(query);
    }

    @Override
    public Object update(DownloadData download, Continuation<? super Unit> continuation) {
        database.getDownloadDao().update(download);
        return Unit.INSTANCE;
    }

    @Override
    public Object delete(DownloadData[] downloads, Continuation<? super Unit> continuation) {
        // The DAO receives a copy of the array, not the caller's own array. A null array throws
        // NullPointerException here, before the DAO is reached.
        database.getDownloadDao().delete(Arrays.copyOf(downloads, downloads.length));
        return Unit.INSTANCE;
    }

    @Override
    public Object updateStatus(long id, int progress, boolean active, boolean codecFixed, long codecSize, Continuation<? super Unit> continuation) {
        // Uses the same status rule as updateProgress. For example, inactive at 100 gives
        // COMPLETED with the current date, and active at 0 gives INACTIVE. The codec values are
        // passed through as given.
        if (active) {
            DownloadStatus status = progress > 0? DownloadStatus.DOWNLOADING: DownloadStatus.INACTIVE;
            database.getDownloadDao().updateStatus(id, progress, active, status, codecFixed, codecSize);
        } else {
            DownloadStatus status = progress == 100? DownloadStatus.COMPLETED: DownloadStatus.PAUSED;
            database.getDownloadDao().updateStatusWithDate(id, progress, active, status, codecFixed, codecSize, new Date());
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object insertAll(DownloadData[] downloads, Continuation<? super Long[]> continuation) {
        // Returns the DAO's result unchanged, and also hands the DAO a copy of the array.
        return database.getDownloadDao().insertAll(Arrays.copyOf(downloads, downloads.length));
    }

    @Override
    public Object updateDirectory(long id, String directory, Continuation<? super Unit> continuation) {
        database.getDownloadDao().updateFilePath(id, directory);
        return Unit.INSTANCE;
    }
}
