package com.lormerix.tvdlite.app.ui.main.fragment.recent

import com.lormerix.tvdlite.app.data.model.db.DownloadData

/**
 * The recent screen as RecentViewModel sees it (RecentFragment).
 */
interface RecentView {
    fun setLoading(loading: Boolean)

    /** The links fetched again for the selected download are ready (RecentViewModel.getDownloadLinks). */
    fun refreshDownloads()

    /** Their rows are gone from the database; their files are next. */
    fun onDownloadsDeleted(vararg downloads: DownloadData)

    fun showMessage(resId: Int)
}
