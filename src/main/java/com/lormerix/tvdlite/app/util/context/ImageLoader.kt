package com.lormerix.tvdlite.app.util.context

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

/**
 * Loads a picture from a URL into an image view off the main thread, hiding the progress bar once
 * it is shown or has failed.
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
                r.a.a.g("ImageLoader: $url: $e")
                null
            }
            view.post {
                if (bitmap != null) view.setImageBitmap(bitmap)
                progressBar?.visibility = View.GONE
            }
        }
    }
}
