package com.lormerix.tvdlite.app.util

/**
 * The download service's running totals: downloads accepted, the sum of their percentages, how
 * many completed and their total size in bytes. It is the status the service broadcasts.
 */
class DownloadTally : DownloadStatus {
    var totalCount: Int = 0
    var totalProgress: Int = 0
    var completedCount: Int = 0
    var totalSize: Long = 0L

    override fun getCount() = totalCount

    override fun getProgress() = totalProgress

    override fun toString() = "DownloadTally(totalCount=$totalCount, totalProgress=$totalProgress, " +
            "completedCount=$completedCount, totalSize=$totalSize)"
}
