package com.lormerix.tvdlite.app.service

import androidx.documentfile.provider.DocumentFile
import io.reactivex.functions.Consumer

/**
 * Success consumer for document downloads. It hands the saved document URI string to r.a.a.e.
 */
internal object DocumentSavedLogger : Consumer<DocumentFile> {
    override fun accept(file: DocumentFile) {
        r.a.a.e("File saved at path: %s", file.uri.toString());
    }
}
