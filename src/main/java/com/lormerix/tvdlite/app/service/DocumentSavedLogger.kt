package com.lormerix.tvdlite.app.service

import androidx.documentfile.provider.DocumentFile
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Success consumer for document downloads. It hands the saved document URI string to Timber.v.
 */
internal object DocumentSavedLogger : Consumer<DocumentFile> {
    override fun accept(file: DocumentFile) {
        Timber.v("File saved at path: %s", file.uri.toString());
    }
}
