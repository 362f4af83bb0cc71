/*
 * Declares the operations on stored downloads on top of DbHelper: lookups by id, uid or url, and
 * paged listing and search. It also covers inserts, updates and deletes of whole records or of the
 * progress, status and directory fields.
 */
package com.lormerix.tvdlite.app.data.local.db;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;

import androidx.paging.DataSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods with a continuation parameter return Object. The lookups and the two methods returning
 * DataSource.Factory return their result directly.
 */
public interface DownloadRepository extends DbHelper {
    DownloadData getById(long id);

    /**
     * The continuation's type parameter gives the result type: Long for one insert, Long[] for
     * insertAll and Unit for the others.
     */
    Object insert(DownloadData download, Continuation<? super Long> continuation);

    Object updateProgress(long id, int progress, boolean active, long currentSize, long totalSize, Continuation<? super Unit> continuation);

    DataSource.Factory<Integer, DownloadData> getDownloads();

    DownloadData getByUid(String uid);

    DownloadData getByUrl(String url);

    DataSource.Factory<Integer, DownloadData> searchDownloads(String query);

    Object update(DownloadData download, Continuation<? super Unit> continuation);

    Object delete(DownloadData[] downloads, Continuation<? super Unit> continuation);

    Object updateStatus(long id, int progress, boolean active, boolean codecFixed, long codecSize, Continuation<? super Unit> continuation);

    Object updateDirectory(long id, String directory, Continuation<? super Unit> continuation);

    Object insertAll(DownloadData[] downloads, Continuation<? super Long[]> continuation);
}
