package com.lormerix.tvdlite.app.service

import io.reactivex.functions.Consumer
import java.io.File
import timber.log.Timber

/**
 * Success consumer for file downloads. It hands the saved file's absolute path to Timber.v.
 */
internal object FileSavedLogger : Consumer<File> {
    override fun accept(file: File) {
        Timber.v("File saved at path: ${file.absolutePath}");
    }
}
