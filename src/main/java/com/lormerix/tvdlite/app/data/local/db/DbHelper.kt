package com.lormerix.tvdlite.app.data.local.db

import androidx.paging.DataSource
import com.lormerix.tvdlite.app.data.model.db.DownloadData

/**
 * The download table as the repository contract hands it on, with its writes as suspend
 * functions for Kotlin callers. They compile to the continuation methods of the local
 * [DownloadRepository], which extends this interface.
 */
interface DbHelper {
    fun getById(id: Long): DownloadData?

    suspend fun insert(download: DownloadData): Long

    suspend fun updateProgress(id: Long, progress: Int, active: Boolean, currentSize: Long, totalSize: Long)

    fun getDownloads(): DataSource.Factory<Int, DownloadData>

    fun getByUid(uid: String): DownloadData?

    fun getByUrl(url: String): DownloadData?

    fun searchDownloads(query: String): DataSource.Factory<Int, DownloadData>

    suspend fun update(download: DownloadData)

    suspend fun delete(vararg downloads: DownloadData)

    suspend fun updateStatus(id: Long, progress: Int, active: Boolean, codecFixed: Boolean, codecSize: Long)

    suspend fun updateDirectory(id: Long, directory: String)

    suspend fun insertAll(vararg downloads: DownloadData): Array<Long>
}
