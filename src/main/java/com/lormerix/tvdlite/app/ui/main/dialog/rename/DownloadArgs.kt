package com.lormerix.tvdlite.app.ui.main.dialog.rename

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink

/**
 * Navigation arguments of the rename / download dialog, read under the keys its openers write
 * (RenameDialogActions, HomeFragmentDirections): downloadId, downloadFilename, link, download.
 * Every one has a default, so the dialog can open with none.
 */
data class DownloadArgs(
    val downloadId: Long = 0L,
    val downloadFilename: String? = null,
    val link: DownloadLink? = null,
    val downloadData: DownloadData? = null,
    val tvshowName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadArgs {
            bundle.classLoader = DownloadArgs::class.java.classLoader
            return DownloadArgs(
                bundle.getLong("downloadId"),
                bundle.getString("downloadFilename"),
                bundle.getParcelable("link"),
                bundle.getParcelable("download"),
                bundle.getString("tvshowName")
            )
        }
    }
}
