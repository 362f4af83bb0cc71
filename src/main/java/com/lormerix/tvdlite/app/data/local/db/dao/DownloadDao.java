/*
 * Declares the download table's reads and writes: inserts and deletes of whole rows, narrower
 * updates of the file path, status or progress columns, paged listings handed out as
 * DataSource.Factory for the paging library, and lookups of a single row by id, uid or URL.
 */
package com.lormerix.tvdlite.app.data.local.db.dao;

import androidx.paging.DataSource;

import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import java.util.Date;

/**
 * Access to the download table. DownloadDaoImpl holds the SQL of each method.
 */
public interface DownloadDao {
    long insert(DownloadData download);

    Long[] insertAll(DownloadData... downloads);

    void delete(DownloadData... downloads);

    void update(DownloadData download);

    void updateFilePath(long id, String filePath);

    void updateStatus(long id, int progress, boolean downloading, DownloadStatus status, boolean codecFixed, long codecSize);

    void updateProgress(long id, int progress, boolean downloading, DownloadStatus status, long currentSize, long totalSize);

    /**
     * Takes the same values as updateStatus plus the row's last-modified date.
     */
    void updateStatusWithDate(long id, int progress, boolean downloading, DownloadStatus status, boolean codecFixed, long codecSize, Date lastModifiedDate);

    /**
     * Takes the same values as updateProgress plus the row's last-modified date.
     */
    void updateProgressWithDate(long id, int progress, boolean downloading, DownloadStatus status, long currentSize, long totalSize, Date lastModifiedDate);

    /**
     * Returns a factory rather than a list, so the paging library can load the rows page by page.
     */
    DataSource.Factory<Integer, DownloadData> getAllDownloads();

    DataSource.Factory<Integer, DownloadData> getDownloadsByName(String name);

    DownloadData getById(long id);

    DownloadData getByUid(String uid);

    DownloadData getByUrl(String url);
}
