package com.lormerix.tvdlite.app.util

import java.io.Serializable

/**
 * How far the downloads in progress have got, as the home screen reads it from the download
 * service's progress broadcasts: the number of downloads and the sum of their percentages.
 */
interface DownloadStatus : Serializable {
    fun getCount(): Int

    fun getProgress(): Int
}
