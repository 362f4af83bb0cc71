package com.lormerix.tvdlite.app.util

import androidx.fragment.app.FragmentManager
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesDialog
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesDialogArgs

/**
 * The dialogs the main screen opens by itself.
 */
object DownloadDialogs {

    /** The release notes after an update, with the choice not to show them again. */
    fun showUpdateDialog(fragmentManager: FragmentManager) {
        val dialog = ReleaseNotesDialog()
        dialog.arguments = ReleaseNotesDialogArgs(true).toBundle()
        dialog.show(fragmentManager, "ReleaseNotesDialog")
    }
}
