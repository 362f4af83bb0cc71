package com.lormerix.tvdlite.core.task

import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import timber.log.Timber

/**
 * Reads the duration in milliseconds of the video at a URL, off the main thread, and hands it to
 * the callback on the main thread; 0 when it cannot be read.
 */
class VideoDurationTask(private val callback: (Long) -> Unit) : AsyncTask<String, Void, Long>() {
    override fun doInBackground(vararg urls: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(urls[0], HashMap())
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            Timber.e("VideoDurationTask: ${urls[0]}: $e")
            0L
        } finally {
            retriever.release()
        }
    }

    override fun onPostExecute(result: Long) {
        callback(result)
    }
}
