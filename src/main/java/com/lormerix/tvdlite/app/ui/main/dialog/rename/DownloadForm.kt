package com.lormerix.tvdlite.app.ui.main.dialog.rename

import androidx.databinding.BaseObservable

/**
 * What the rename / download dialog edits: the file name without its extension, the extension,
 * the directory shown, and the id of the download being renamed (0 for a new download). A failed
 * attempt leaves its message (a string resource) until the name changes.
 */
class DownloadForm(var id: Long, name: String) : BaseObservable() {
    var name: String = name
        set(value) {
            if (field != value) {
                field = value
                message = null
                notifyChange()
            }
        }

    var extension: String = ""
        private set

    var path: String? = null
        private set

    var showName: String? = null
        private set

    var message: Int? = null
        private set

    fun setTvShowName(tvShowName: String?) {
        showName = tvShowName
        notifyChange()
    }

    fun setOutputFile(outputFile: String) {
        name = outputFile
    }

    fun setExt(ext: String) {
        extension = ext
        notifyChange()
    }

    fun getExt(): String? = extension

    fun setOutputDirectory(directory: String) {
        path = directory
        notifyChange()
    }

    fun setMessageId(messageId: Int?) {
        message = messageId
        notifyChange()
    }
}
