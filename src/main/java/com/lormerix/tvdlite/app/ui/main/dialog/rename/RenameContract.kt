package com.lormerix.tvdlite.app.ui.main.dialog.rename

import com.lormerix.tvdlite.app.data.model.db.DownloadData

/**
 * The rename / download dialog as DownloadRenameViewModel drives it.
 */
interface RenameContract {
    /** Offers the device picker and the document tree for the download directory. */
    fun onSelectDirectory(directory: String?, directoryName: String?)

    /** The link is downloaded already: opens its file. */
    fun onDownload(extDownload: DownloadData)

    fun close()
}
