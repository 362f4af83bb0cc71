package com.lormerix.tvdlite.app.service

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

/**
 * A document tree over one folder, as a storage app offers it to the directory picker: the tree's
 * root document "root" is the folder, each file in it a document named by its file name. It
 * answers the requests DocumentFile makes (queries of a document or of the root's children,
 * create, open); DocumentsProvider itself can't be queried under Robolectric.
 */
class FolderDocumentsProvider : ContentProvider() {
    private fun file(id: String) = if (id == ROOT) folder else File(folder, id)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val id = DocumentsContract.getDocumentId(uri)
        val ids = if (uri.lastPathSegment == "children") folder.list()!!.sorted() else listOf(id).filter { file(it).exists() }
        return MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)).apply {
            ids.forEach { doc ->
                val f = file(doc)
                newRow().add(Document.COLUMN_DOCUMENT_ID, doc)
                    .add(Document.COLUMN_MIME_TYPE, if (f.isDirectory) Document.MIME_TYPE_DIR else "video/mp4")
                    .add(Document.COLUMN_DISPLAY_NAME, f.name)
                    .add(Document.COLUMN_SIZE, f.length())
                    .add(Document.COLUMN_FLAGS, if (f.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE)
            }
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "android:createDocument" || extras == null) return null
        val name = extras.getString(Document.COLUMN_DISPLAY_NAME)!!
        File(folder, name).createNewFile()
        val parent = extras.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
        return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, name)) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        const val ROOT = "root"
        lateinit var folder: File
    }
}
