package com.lormerix.tvdlite.app.util

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.lormerix.tvdlite.app.data.model.other.Progress
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * Fetches one download, the Progress's own URL, by HTTP into a file or into a document of the
 * storage access framework, on an io thread once subscribed. The bytes already written are kept:
 * the request asks for the rest (Range), and a server that sends the whole file again starts it
 * over. The Progress is updated in place (sizes, percentage, ETag) and handed to onProgress at each
 * new percent. The stream then emits the file and completes; a pause ends it with
 * [PausedException]; a failed request or transfer goes to onError and ends nothing.
 *
 * [baseUrl] is the address the download service names as the base of its requests; every download
 * carries a full URL of its own, so no request is made to it.
 */
class Downloader(val baseUrl: String) {
    @Volatile
    private var paused = false

    @Volatile
    private var ended = false

    /** Disposing it pauses the download; it reads disposed once the download has stopped. */
    val disposable: Disposable = object : Disposable {
        override fun dispose() = pause()

        override fun isDisposed() = ended
    }

    /** Stops the transfer at its next block; what was written stays for a resume. */
    fun pause() {
        paused = true
    }

    fun downloadToFile(
        url: String, file: File, progress: Progress, onProgress: (Progress) -> Unit, onError: (Throwable) -> Unit
    ): Observable<File> =
        download(url, progress, onProgress, onError, { file.length() }) { append -> FileOutputStream(file, append) }
            .map { file }

    fun downloadToDocument(
        context: Context, url: String, document: DocumentFile, progress: Progress,
        onProgress: (Progress) -> Unit, onError: (Throwable) -> Unit
    ): Observable<DocumentFile> =
        download(url, progress, onProgress, onError, { document.length() }) { append ->
            context.contentResolver.openOutputStream(document.uri, if (append) "wa" else "w")
                ?: throw IOException("cannot write ${document.uri}")
        }.map { document }

    private fun download(
        url: String, progress: Progress, onProgress: (Progress) -> Unit, onError: (Throwable) -> Unit,
        written: () -> Long, open: (append: Boolean) -> OutputStream
    ): Observable<Unit> = Observable.create { emitter: ObservableEmitter<Unit> ->
        val failure = try {
            transfer(url, progress, onProgress, written(), open)
            null
        } catch (e: Exception) {
            e
        }
        // Stopped before anyone hears of it, so the disposable reads disposed from then on.
        ended = true
        when (failure) {
            null -> {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
            is PausedException -> emitter.tryOnError(failure)
            else -> onError(failure)
        }
    }.subscribeOn(Schedulers.io())

    private fun transfer(url: String, progress: Progress, onProgress: (Progress) -> Unit, done: Long, open: (Boolean) -> OutputStream) {
        if (paused) throw PausedException()
        val request = Request.Builder().url(url)
        if (done > 0) {
            request.header("Range", "bytes=$done-")
            progress.eTag?.let { request.header("If-Range", it) }
        }
        client.newCall(request.build()).execute().use { response ->
            // Nothing is left to send: the file is already whole.
            if (response.code() == 416 && done > 0) {
                finish(progress, done, onProgress)
                return
            }
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} ${response.message()}: $url")
            val append = response.code() == HttpURLConnection.HTTP_PARTIAL
            var current = if (append) done else 0L
            val body = response.body() ?: throw IOException("no body: $url")
            if (body.contentLength() >= 0) progress.totalSize = current + body.contentLength()
            response.header("ETag")?.let { progress.eTag = it }
            progress.currentSize = current
            open(append).use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (paused) throw PausedException()
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        current += n
                        progress.currentSize = current
                        val percent = if (progress.totalSize > 0) (current * 100 / progress.totalSize).toInt().coerceAtMost(99) else 0
                        if (percent != progress.progress) {
                            progress.progress = percent
                            onProgress(progress)
                        }
                    }
                }
            }
            finish(progress, current, onProgress)
        }
    }

    private fun finish(progress: Progress, size: Long, onProgress: (Progress) -> Unit) {
        progress.currentSize = size
        progress.totalSize = size
        progress.progress = 100
        onProgress(progress)
    }

    /** How a paused download ends its stream. */
    class PausedException : IOException("download paused")

    companion object {
        private val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
