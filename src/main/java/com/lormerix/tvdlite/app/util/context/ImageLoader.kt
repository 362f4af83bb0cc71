package com.lormerix.tvdlite.app.util.context

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Loads a picture into an image view off the main thread: from a URL (hiding the progress bar
 * once it is shown or has failed), or a download's thumbnail (the recent list's rows).
 */
object ImageLoader {
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun load(view: ImageView, url: String, progressBar: ProgressBar?) {
        executor.execute {
            val bitmap = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body()?.takeIf { response.isSuccessful }?.bytes()?.let {
                        BitmapFactory.decodeByteArray(it, 0, it.size)
                    }
                }
            } catch (e: Exception) {
                Timber.d("ImageLoader: $url: $e")
                null
            }
            view.post {
                if (bitmap != null) view.setImageBitmap(bitmap)
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * The first frame of the downloaded file (a video's, or an image's or GIF's), else the post's
     * thumbnail from its URL. A row recycled for another download meanwhile keeps its own.
     */
    @JvmStatic
    fun loadImage(repository: DownloadRepositoryContract, download: DownloadData, view: ImageView) {
        val file = repository.getDownloadFile(download)
        view.tag = file.path
        view.setImageDrawable(null)
        executor.execute {
            val bitmap = try {
                firstFrame(file, download.fileType)
            } catch (e: Exception) {
                Timber.d("ImageLoader: $file: $e")
                null
            }
            view.post {
                if (view.tag != file.path) return@post
                if (bitmap != null) view.setImageBitmap(bitmap)
                else download.thumbnailUrl?.let { load(view, it, null) }
            }
        }
    }

    private fun firstFrame(file: File, fileType: String?): Bitmap? = when {
        !file.isFile -> null
        fileType?.startsWith("video") == true -> MediaMetadataRetriever().run {
            try {
                setDataSource(file.path)
                frameAtTime
            } finally {
                release()
            }
        }
        else -> BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = 2 })
    }
}
