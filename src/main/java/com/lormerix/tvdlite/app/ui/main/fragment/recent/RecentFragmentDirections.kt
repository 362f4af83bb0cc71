package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialogArgs

/**
 * The recent screen's navigation actions, written by hand as Safe Args would.
 */
object RecentFragmentDirections {
    /** The rename dialog for a download that exists: its id, its file name and its row. */
    fun actionRecentToRename(download: DownloadData): NavDirections = Action(
        R.id.action_recent_to_rename,
        Bundle().apply {
            putLong("downloadId", download.id)
            putString("downloadFilename", download.fileName)
            putParcelable("download", download)
        }
    )

    /** The links dialog with the links fetched again for [download], which they download into. */
    fun actionRecentToLinks(links: Array<DownloadLink>, download: DownloadData): NavDirections = Action(
        R.id.action_recent_to_links,
        DownloadLinksDialogArgs(false, download.source, download.sourceUrl, links, download).toBundle()
    )

    private data class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId() = actionId

        override fun getArguments() = arguments
    }
}
