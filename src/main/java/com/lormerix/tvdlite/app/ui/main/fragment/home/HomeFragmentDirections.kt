package com.lormerix.tvdlite.app.ui.main.fragment.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.ui.main.dialog.links.DownloadLinksDialogArgs

/**
 * The home screen's navigation actions (what Safe Args would generate). Each puts its arguments
 * under the keys that the receiving screen's Args class reads.
 */
class HomeFragmentDirections private constructor() {
    private class Action(private val actionId: Int, private val arguments: Bundle) : NavDirections {
        override fun getActionId() = actionId

        override fun getArguments() = arguments
    }

    companion object {
        fun actionGlobalHelpFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_help_fragment)

        fun actionGlobalPreviewFragment(url: String?): NavDirections =
            Action(R.id.action_global_preview_fragment, Bundle().apply { putString("MEDIA_URL", url) })

        /** To the links dialog. */
        fun actionHomeToDownloadOptions(
            isPost: Boolean,
            source: String?,
            postUrl: String?,
            downloadLinks: Array<DownloadLink>?
        ): NavDirections = Action(
            R.id.action_home_to_download_options, DownloadLinksDialogArgs(isPost, source, postUrl, downloadLinks).toBundle()
        )

        /** To the rename dialog (DownloadArgs: downloadId, downloadFilename, link). */
        fun actionHomeToDownloadDialog(downloadId: Long, downloadFilename: String?, downloadLink: DownloadLink?): NavDirections =
            Action(R.id.action_home_to_download_dialog, Bundle().apply {
                putLong("downloadId", downloadId)
                putString("downloadFilename", downloadFilename)
                putParcelable("link", downloadLink)
            })
    }
}
