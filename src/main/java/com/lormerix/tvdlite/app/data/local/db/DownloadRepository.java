package com.lormerix.tvdlite.app.data.local.db;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;

import m.s;
import m.v.d;

/**
 * Methods with a continuation parameter return Object. The lookups and the two methods returning
 * f.q.d.a return their result directly.
 */
public interface DownloadRepository {
    DownloadData getById(long id);

    Object insert(DownloadData download, d<? super Long> continuation);

    Object updateProgress(long id, int progress, boolean active, long currentSize, long totalSize, d<? super s> continuation);

    f.q.d.a<Integer, DownloadData> getDownloads();

    DownloadData getByUid(String uid);

    DownloadData getByUrl(String url);

    f.q.d.a<Integer, DownloadData> searchDownloads(String query);

    Object update(DownloadData download, d<? super s> continuation);

    /**
     * delete and insertAll take arrays, and the implementation copies each array before passing it
     * on.
     */
    Object delete(DownloadData[] downloads, d<? super s> continuation);

    Object updateStatus(long id, int progress, boolean active, boolean availableOnCdn, long size, d<? super s> continuation);

    Object updateDirectory(long id, String directory, d<? super s> continuation);

    Object insertAll(DownloadData[] downloads, d<? super Long[]> continuation);
}
