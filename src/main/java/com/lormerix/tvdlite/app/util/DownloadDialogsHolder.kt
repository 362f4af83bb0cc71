package com.lormerix.tvdlite.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.transcoder.VideoTranscoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import timber.log.Timber

/**
 * The compression of a downloaded video and the intents of its notification.
 */
object DownloadDialogsHolder {
    /**
     * Compresses fileName in directory (a path or a document tree) in place through the
     * transcoder module, reporting its percentage to onProgress. Gives whether it succeeded and
     * the file's new size.
     */
    fun compress(
        context: Context, directory: String, fileName: String, mimeType: String,
        repository: DownloadRepositoryContract, onProgress: (Int) -> Unit
    ): Pair<Boolean, Long> {
        val output = File.createTempFile("compress", ".tmp", context.cacheDir)
        try {
            val input = repository.openInputStream(directory, fileName) ?: return Pair(false, 0L)
            val length = if (FileUtils.isTreeUri(Uri.parse(directory))) 0L else repository.getFile(directory, fileName).length()
            val done = input.use { VideoTranscoder.transcode(it, length, output, mimeType, onProgress) }
            if (!done) return Pair(false, 0L)
            openOutput(context, repository, directory, fileName)?.use { out ->
                output.inputStream().use { it.copyTo(out) }
            } ?: return Pair(false, 0L)
            return Pair(true, output.length())
        } catch (e: Exception) {
            Timber.d("DownloadDialogsHolder: compress: $fileName: $e")
            return Pair(false, 0L)
        } finally {
            output.delete()
        }
    }

    /** The notification's open action (see DownloadActions.createDownloadIntent). */
    fun createOpenIntent(context: Context, repository: DownloadRepositoryContract, progress: Progress): Intent =
        DownloadActions.createDownloadIntent(context, repository, progress)

    /** The notification's action on the file itself (see DownloadActions.createPlayIntent). */
    fun createFileIntent(context: Context, repository: DownloadRepositoryContract, progress: Progress): Intent =
        DownloadActions.createPlayIntent(context, repository, progress)

    private fun openOutput(context: Context, repository: DownloadRepositoryContract, directory: String, fileName: String): OutputStream? =
        if (FileUtils.isTreeUri(Uri.parse(directory))) {
            repository.getDocumentFile(directory, fileName)?.let { context.contentResolver.openOutputStream(it.uri, "wt") }
        } else {
            FileOutputStream(repository.getFile(directory, fileName))
        }
}
