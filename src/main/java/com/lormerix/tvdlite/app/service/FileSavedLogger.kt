package com.lormerix.tvdlite.app.service

import io.reactivex.functions.Consumer
import java.io.File

/**
 * Success consumer for file downloads. It hands the saved file's absolute path to r.a.a.e.
 */
internal object FileSavedLogger : Consumer<File> {
    override fun accept(file: File) {
        r.a.a.e("File saved at path: ${file.absolutePath}");
    }
}
