package com.lormerix.tvdlite.app.util

import android.app.Application
import com.lormerix.tvdlite.app.data.model.other.Progress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The download service's transfers: a Progress's own URL into a file, resumed, paused, failed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = MockWebServer()
    private val bytes = ByteArray(100_000) { (it % 251).toByte() }

    @After
    fun tearDown() = server.shutdown()

    private fun progress() = Progress(url = server.url("/media/v.mp4").toString(), fileName = "v.mp4", fileType = "video/mp4", uid = "u")

    private class Run {
        val reports = mutableListOf<Int>()
        var error: Throwable? = null
        var streamError: Throwable? = null
        var completed = false
    }

    /** Runs until the stream ends or onError is called. */
    private fun download(downloader: Downloader, file: File, p: Progress): Run {
        val run = Run()
        val done = CountDownLatch(1)
        downloader.downloadToFile(p.url!!, file, p, { run.reports.add(it.progress) }, { run.error = it; done.countDown() })
            .subscribe({}, { run.streamError = it; done.countDown() }, { run.completed = true; done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return run
    }

    @Test
    fun fetchesTheProgressUrlAndResumesFromTheBytesWritten() {
        val file = folder.newFile("v.mp4")
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)).setHeader("ETag", "\"e1\""))
        val p = progress()
        val first = download(Downloader("http://192.168.10.101/"), file, p)
        assertTrue(first.completed)
        assertArrayEquals(bytes, file.readBytes())
        assertEquals(100, first.reports.last())
        assertEquals(bytes.size.toLong(), p.totalSize)
        assertEquals("GET /media/v.mp4", server.takeRequest().requestLine.substringBeforeLast(' '))

        // a partial file: the rest is asked for and appended
        file.writeBytes(bytes.copyOf(30_000))
        server.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(bytes.copyOfRange(30_000, bytes.size))))
        assertTrue(download(Downloader("http://192.168.10.101/"), file, p).completed)
        val resumed = server.takeRequest()
        assertEquals("bytes=30000-", resumed.getHeader("Range"))
        assertEquals("\"e1\"", resumed.getHeader("If-Range"))
        assertArrayEquals(bytes, file.readBytes())

        // a server that sends the whole file again: it is written over
        file.writeBytes(bytes.copyOf(500))
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        assertTrue(download(Downloader("http://192.168.10.101/"), file, p).completed)
        assertArrayEquals(bytes, file.readBytes())
    }

    @Test
    fun aPauseEndsTheStreamAndKeepsTheBytes() {
        val file = folder.newFile("v.mp4")
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)).throttleBody(10_000, 100, TimeUnit.MILLISECONDS))
        val downloader = Downloader("http://192.168.10.101/")
        val run = Run()
        downloader.downloadToFile(server.url("/v.mp4").toString(), file, progress(), {
            if (it.currentSize >= 20_000) downloader.pause()
        }, { run.error = it }).blockingSubscribe({}, { run.streamError = it }, { run.completed = true })
        assertTrue(run.streamError is Downloader.PausedException)
        assertNull(run.error)
        assertTrue(downloader.disposable.isDisposed)
        assertTrue(file.length() in 20_000 until bytes.size)
    }

    @Test
    fun aFailedRequestGoesToOnErrorAndEndsNothing() {
        server.enqueue(MockResponse().setResponseCode(404))
        val run = download(Downloader("http://192.168.10.101/"), folder.newFile("v.mp4"), progress())
        assertTrue(run.error!!.message!!.contains("404"))
        assertNull(run.streamError)
        assertTrue(!run.completed)
    }
}
